/*
 * Builds a command frame whose opcode byte is 4, the value of OPCODE_ACK, and which carries no
 * data byte.
 */
package app.bluetooth.command;

public class AckCommand extends Command {
    public AckCommand() {
        super(4);
    }
}
