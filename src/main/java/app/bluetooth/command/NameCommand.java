/*
 * Builds a command frame with OPCODE_NAME as its opcode and no data byte.
 */
package app.bluetooth.command;

import static app.bluetooth.constants.Constants.OPCODE_NAME;

public class NameCommand extends Command {
    public NameCommand() {
        super(OPCODE_NAME);
    }
}
