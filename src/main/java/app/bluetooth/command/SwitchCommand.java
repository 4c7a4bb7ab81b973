/*
 * Builds a switch command with OPCODE_SWITCH as its opcode. Its data byte is SWITCH_ON (0x11) when
 * enabled is true and SWITCH_OFF (0x02) otherwise.
 */
package app.bluetooth.command;

import static app.bluetooth.constants.Constants.OPCODE_SWITCH;
import static app.bluetooth.constants.Constants.SWITCH_OFF;
import static app.bluetooth.constants.Constants.SWITCH_ON;

public class SwitchCommand extends Command {
    public SwitchCommand(boolean enabled) {
        super(OPCODE_SWITCH, enabled ? SWITCH_ON : SWITCH_OFF);
    }
}
