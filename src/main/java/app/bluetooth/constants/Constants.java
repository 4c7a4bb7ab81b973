/*
 * Collects the integer values shared by the protocol classes: opcodes used by commands and
 * packets, the switch data bytes, the code that SensorDataPacket assigns, the frame header, and
 * two nested groups of byte offsets.
 */
package app.bluetooth.constants;

public class Constants {

    /**
     * 999 lies outside the 0–255 range of any single opcode byte.
     */
    public static final int NO_RESPONSE = 999;
    public static final int OPCODE_ACK = 0x04;
    public static final int OPCODE_SYNC = 0x05;
    public static final int OPCODE_NAME = 0x21;
    public static final int OPCODE_SETTING = 0x22;
    /**
     * 0xc1 is above 127, so casting it into a frame byte gives a negative Java byte with the same
     * bits.
     */
    public static final int OPCODE_RESET = 0xc1;
    public static final int OPCODE_SWITCH = 0x24;
    /**
     * SwitchPacket treats only this exact value as on; SwitchCommand sends it when enabled.
     */
    public static final int SWITCH_ON = 0x11;
    public static final int SWITCH_OFF = 0x02;
    /**
     * Sixteen set bits, so this value can never equal a one-byte opcode; SensorDataPacket uses it
     * as its code.
     */
    public static final int FLAG_ALL = 0xffff;
    public static final int ZERO = 0x00;
    /**
     * Equals the header 0xa8 that Command writes at byte 0.
     */
    public static final int HEADER_BYTE = 0xa8;

    public static class ByteOffsets {
        public static final int OFFSET_A = 0;
        public static final int OFFSET_B = 1;
        public static final int OFFSET_C = 2;
        public static final int OFFSET_D = 3;
        public static final int OFFSET_E = 6;
        public static final int OFFSET_F = 7;
        public static final int OFFSET_G = 9;
        public static final int OFFSET_H = 12;
        public static final int OFFSET_I = 13;
    }

    public static class FrameOffsets {
        public static final int FRAME_A = 0;
        public static final int FRAME_B = 12;
        public static final int FRAME_C = 13;
        public static final int FRAME_D = 14;
        public static final int FRAME_E = 20;
        public static final int FRAME_F = 21;
        public static final int FRAME_G = 22;
        public static final int FRAME_H = 26;
    }

}
