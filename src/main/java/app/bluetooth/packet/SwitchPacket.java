/*
 * Parses a switch reply into an on/off flag. The code is OPCODE_SWITCH from construction onward.
 * With at least three bytes, a byte 2 equal to SWITCH_ON (0x11) means enabled.
 */
package app.bluetooth.packet;

import static app.bluetooth.constants.Constants.OPCODE_SWITCH;
import static app.bluetooth.constants.Constants.SWITCH_ON;
import static app.bluetooth.util.HexUtils.unsignedValue;

public class SwitchPacket extends Packet {

    public boolean enabled = false;

    public SwitchPacket() {
        setCode(OPCODE_SWITCH);
    }

    @Override
    public void parse(byte[] value) {
        if (value != null && value.length >= 3) {
            setCode(OPCODE_SWITCH);
            // Any other value in byte 2 reads as disabled, not just SWITCH_OFF. Input shorter than
            // three bytes leaves enabled unchanged.
            if (unsignedValue(value[2]) == SWITCH_ON) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
