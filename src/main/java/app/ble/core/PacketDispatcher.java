/*
 * Routes raw notification packets to typed packet objects handed to BleManager.dispatchPacket.
 * dispatch drops short packets and control packets, then decides whether a packet is a
 * checksum-verified command reply. handlePacket then either parses the packet by its command byte
 * or, when scan mode is on, treats it as sensor data. While BleManager reports busy, only command
 * 0x24 with 0x02 as its third byte and a valid checksum is still treated as a reply.
 */
package app.ble.core;

import app.bluetooth.packet.AckPacket;
import app.bluetooth.packet.NamePacket;
import app.bluetooth.packet.SensorDataPacket;
import app.bluetooth.packet.SettingPacket;
import app.bluetooth.packet.SwitchPacket;
import app.bluetooth.util.HexUtils;
import app.bluetooth.util.Logger;

public final class PacketDispatcher {

    public boolean isControlPacket(byte[] packet) {
        // Packets starting with either of the two fixed byte pairs below are skipped by dispatch.
        // The method reads the first two bytes without a length check, so dispatch's length check
        // has to come first.
        boolean isOTAPacket = false;
        if (HexUtils.unsignedValue(packet[0]) == 0x5C && HexUtils.unsignedValue(packet[1]) == 0xF9) {
            return true;
        }
        if (HexUtils.unsignedValue(packet[0]) == 0x65 && HexUtils.unsignedValue(packet[1]) == 0x6E) {
            return true;
        }
        return isOTAPacket;
    }

    public void dispatch(byte[] raw) {
        if (raw == null || raw.length < 20) {
            return;
        }
        if (isControlPacket(raw)) { return; }
        boolean check;

        int type = HexUtils.unsignedValue(raw[0]);
        int cmd = HexUtils.unsignedValue(raw[1]);

        boolean isKnownType = isKnownType(type, cmd);
        // check is true only when BleManager is idle and the packet is an 0xA8 reply with a known
        // command; a failed checksum in that case drops the packet entirely.
        check = !BleManager.getInstance().isBusy() && isKnownType;

        if(check && !HexUtils.verifyChecksum(raw)) {
            return;
        }

        // Busy override: for raw = A8 24 02 ... with a good checksum, check becomes true even
        // while BleManager is busy; any other packet keeps the value set above.
        check = (!BleManager.getInstance().isBusy() || !isKnownType || cmd != 0x24 || HexUtils.unsignedValue(raw[2]) != 0x02 || !HexUtils.verifyChecksum(raw)) ? check : true;

        handlePacket(raw, check);
    }

    private void handlePacket(byte[] raw, boolean checkRequest) {
        if (raw == null || raw.length == 0) { return; }

        Logger.verbose("Trampoline", "data type " + raw[0] + ";" + raw[1] + ";" + "len " + raw.length);

        // Anything not confirmed as an 0xA8 reply is parsed as sensor data, but only while the
        // scan mode is STATE_ON.
        if (!checkRequest || HexUtils.unsignedValue(raw[0]) != 0xA8) {
            if (BleManager.getInstance().getScanMode() == BleCodes.STATE_ON && raw.length >= 20) {
                SensorDataPacket packet = new SensorDataPacket();
                packet.parse(raw);
                BleManager.getInstance().dispatchPacket(packet);
            }
            return;
        }

        switch (HexUtils.unsignedValue(raw[1])) {
            case 0x21:
                NamePacket nameBean = new NamePacket();
                nameBean.parse(raw);
                BleManager.getInstance().dispatchPacket(nameBean);
                return;
            case 0x22:
                SettingPacket settingBean = new SettingPacket();
                settingBean.parse(raw);
                BleManager.getInstance().dispatchPacket(settingBean);
                return;
            case 0x04:
                AckPacket bean = new AckPacket();
                bean.parse(raw);
                BleManager.getInstance().dispatchPacket(bean);
                return;
            case 0x24:
                SwitchPacket switchBean = new SwitchPacket();
                switchBean.parse(raw);
                BleManager.getInstance().dispatchPacket(switchBean);
                return;
            default:
                return;
        }
    }

    private boolean isKnownType(int type, int cmd) {
        // 0x05 passes this check but has no case in handlePacket, so such a packet is not
        // dispatched.
        return type == 0xA8 && (cmd == 0x22 || cmd == 0x05 || cmd == 0x21 || cmd == 0x24 || cmd == 0x04);
    }
}
