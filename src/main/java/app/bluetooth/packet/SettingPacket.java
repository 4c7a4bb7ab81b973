/*
 * Parses a setting reply. Given at least three bytes, it sets code 34 (OPCODE_SETTING, 0x22) and
 * stores byte 2 as an unsigned value from 0 to 255, so 0xFF reads as 255.
 */
package app.bluetooth.packet;

import static app.bluetooth.util.HexUtils.unsignedValue;

public class SettingPacket extends Packet {
    public int value;

    @Override
    public void parse(byte[] data) {
        if (data != null && data.length >= 3) {
            setCode(34);
            setValue(unsignedValue(data[2]));
        }
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
