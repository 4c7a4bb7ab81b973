/*
 * Checks the 20-byte frames: the bytes that built commands produce, and how PacketDispatcher turns
 * incoming frames into packets passed to BleManager's eventListener. Each test starts with a fresh
 * BleManager singleton whose listener appends to packets, so assertions index packets in dispatch
 * order.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ble.core.BleManager;
import app.ble.core.PacketDispatcher;
import app.bluetooth.command.NameCommand;
import app.bluetooth.command.SwitchCommand;
import app.bluetooth.packet.NamePacket;
import app.bluetooth.packet.Packet;
import app.bluetooth.packet.SensorDataPacket;
import app.bluetooth.packet.SettingPacket;
import app.bluetooth.packet.SwitchPacket;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trampoline's wire protocol: command frames out, reply and sensor frames in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SportsApplication is not in the build yet
public class BleProtocolTest {
    /**
     * Collects every packet the dispatcher delivers, in order.
     */
    private final List<Packet> packets = new ArrayList<>();
    private final PacketDispatcher dispatcher = new PacketDispatcher();

    @Before
    public void setUp() {
        // Dropping the singleton gives each test a new manager, so no busy state or listener
        // carries over from an earlier test.
        BleManager.instance = null;
        BleManager.getInstance().eventListener = packets::add;
        BleManager.getInstance().setScanMode(1);
    }

    /**
     * Builds a reply frame: marker, opcode and one data byte, with the last byte as the checksum.
     */
    private static byte[] reply(int opcode, int data) {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xA8;
        frame[1] = (byte) opcode;
        frame[2] = (byte) data;
        int sum = 0;
        for (int i = 0; i < 19; i++) sum += frame[i] & 0xFF;
        // The checksum is the low byte of the sum of bytes 0 to 18.
        frame[19] = (byte) sum;
        return frame;
    }

    @Test
    public void commandFrameCarriesOpcodeDataAndChecksum() {
        byte[] start = new byte[20];
        start[0] = (byte) 0xA8;
        start[1] = 0x24;
        start[2] = 0x11;
        // 0xDD is 0xA8 + 0x24 + 0x11 = 221, the same sum reply() computes.
        start[19] = (byte) 0xDD;
        assertArrayEquals(start, new SwitchCommand(true).build());
        assertEquals((byte) 0xCE, new SwitchCommand(false).build()[19]);
        assertEquals((byte) 0xC9, new NameCommand().build()[19]);
    }

    @Test
    public void sensorFrameIsParsedBigEndian() {
        byte[] frame = new byte[20];
        // Byte 0 is left 0 here, unlike the 0xA8 of the replies, and the dispatcher still turns
        // this frame into a SensorDataPacket.
        frame[1] = 7;
        frame[2] = 0x01; frame[3] = 0x02;                 // v0a = 258
        frame[14] = (byte) 0xFF; frame[15] = (byte) 0xFE; // v2a = -2
        frame[18] = 0x00; frame[19] = 0x05;               // v2c = 5
        dispatcher.dispatch(frame);

        SensorDataPacket packet = (SensorDataPacket) packets.get(0);
        assertEquals(7, packet.getSequence());
        assertEquals(258, packet.getV0a());
        assertEquals(-2, packet.getV2a());
        assertEquals(5, packet.getV2c());
    }

    @Test
    public void repliesAreRoutedByTheEchoedOpcode() {
        dispatcher.dispatch(reply(0x21, 'T'));
        dispatcher.dispatch(reply(0x22, 80));
        byte[] bad = reply(0x22, 80);
        // Changing the checksum byte makes the frame invalid. The count of 2 below shows that it
        // was dropped.
        bad[19]++;
        dispatcher.dispatch(bad);
        assertEquals(2, packets.size());
        assertTrue(packets.get(0) instanceof NamePacket);
        assertEquals(80, ((SettingPacket) packets.get(1)).getValue());

        // The echoed start makes the device busy; only the echoed stop clears it.
        dispatcher.dispatch(reply(0x24, 0x11));
        assertTrue(((SwitchPacket) packets.get(2)).isEnabled());
        assertTrue(BleManager.getInstance().isBusy());
        // The echoed stop (data 0x02) gives a disabled SwitchPacket and clears busy.
        dispatcher.dispatch(reply(0x24, 0x02));
        assertFalse(((SwitchPacket) packets.get(3)).isEnabled());
        assertFalse(BleManager.getInstance().isBusy());
    }
}
