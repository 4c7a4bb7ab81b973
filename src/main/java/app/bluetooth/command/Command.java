/*
 * Assembles a fixed 20-byte outgoing frame. Byte 0 is the header 0xa8, byte 1 is the opcode, byte
 * 2 is optional data, and the final byte holds a checksum. Subclasses choose the opcode through a
 * constructor, and callers may set other bytes with setByteAt. Callers must call build last, so
 * that the checksum covers the finished payload.
 */
package app.bluetooth.command;

import java.util.Arrays;

import app.bluetooth.util.HexUtils;

public class Command {

    public int opcode;
    public int header = 0xa8;
    public byte[] bytes = new byte[20];

    public Command(int opcode) {
        Arrays.fill(bytes, (byte) 0);
        this.opcode = opcode;
        bytes[0] = (byte) header;
        bytes[1] = (byte) opcode;
    }

    public Command(int opcode, int data) {
        Arrays.fill(bytes, (byte) 0);
        this.opcode = opcode;
        bytes[0] = (byte) header;
        bytes[1] = (byte) opcode;
        bytes[2] = (byte) data;
    }


    /**
     * Changes only the field: bytes[1] keeps the opcode given to the constructor, so the built
     * frame does not change.
     */
    public void setOpcode(int opcode) {
        this.opcode = opcode;
    }

    public int getOpcode() {
        return this.opcode;
    }

    /**
     * Positions outside 0–19 are ignored without error, and data is cut to its low eight bits, so
     * 0x1FF is stored as 0xFF.
     */
    public void setByteAt(int pos, int data) {
        if (pos >= 0 && pos < bytes.length)
            bytes[pos] = (byte) data;
    }

    /**
     * Sums all 20 bytes modulo 256, with the last slot still zero on a fresh command, and stores
     * the result there. It returns the internal array itself, not a copy. For AckCommand the sum
     * is 0xa8 + 0x04 = 0xac.
     */
    public byte[] build() {
        byte checksum = HexUtils.computeChecksum(bytes);
        bytes[bytes.length-1] = checksum;
        return bytes;
    }

}
