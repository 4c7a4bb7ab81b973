/*
 * Groups five public integer constants as static fields, with no behavior of their own.
 */
package app.bluetooth.codes;

public class ProtocolCodes {

    public static final int opcodeA = 0x14;

    public static final int opcodeB = 0x5c;

    public static final int opcodeC = 0x65;

    public static final int opcodeD = 0xf9;

    public static final int opcodeE = 0x6e;

}
