/*
 * Builds a command frame with OPCODE_RESET (0xc1) as its opcode and no data byte.
 */
package app.bluetooth.command;

import static app.bluetooth.constants.Constants.OPCODE_RESET;

public class FactoryResetCommand extends Command {

    public FactoryResetCommand() {
        super(OPCODE_RESET);
    }

}
