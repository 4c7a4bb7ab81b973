/*
 * Builds a command frame with OPCODE_SETTING as its opcode and no data byte.
 */
package app.bluetooth.command;

import static app.bluetooth.constants.Constants.OPCODE_SETTING;

public class SettingCommand extends Command {
    public SettingCommand() {
        super(OPCODE_SETTING);
    }
}
