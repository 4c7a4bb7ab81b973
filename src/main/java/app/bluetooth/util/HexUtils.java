/*
 * Stateless helpers for the byte-level protocol: hex formatting and parsing, the modulo-256
 * checksum that Command writes and verifyChecksum checks, little-endian integer decoding used by
 * the packets, and a few number formatters. The hex formatters share HEX_DIGITS through
 * toHexChars. The ByteBuffer variants copy out the remaining bytes and then restore the position,
 * so the caller's buffer stays where it was.
 */
package app.bluetooth.util;

import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class HexUtils {




    public static final char SPACE = ' ';

    /**
     * Uppercase digits indexed by a nibble value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };


    /**
     * A null array throws NullPointerException here, whereas toHexOrEmpty returns an empty string.
     */
    public static String toHex(byte[] value, boolean frontSpace) {
        return toHex(value, 0, value.length, frontSpace);
    }

    /**
     * Uses only the low eight bits. The unsigned shift and the mask pick the high and low nibbles,
     * so a sign-extended -1 (0xFFFFFFFF) still yields 'F','F'.
     */
    public static char[] toHexChars(int value) {
        return new char[] { HEX_DIGITS[(value >>> 4) & 0x0f],
                HEX_DIGITS[value & 0x0f] };
    }

    /**
     * (byte)0x0A gives "0A", and (byte)0xC1 gives "C1".
     */
    public static String byteToHex(byte data){
        return String.valueOf(toHexChars((int) data));
    }


    /**
     * Adds every byte as an unsigned 0–255 value, including the last slot, and keeps the low eight
     * bits. For example, {0xa8, 0x04, then zeros} sums to 0xac.
     */
    public static byte computeChecksum(byte[] packet) {
        int checksum = 0;
        for (int i = 0; i < packet.length; i++) {
            checksum += (packet[i] & 0xff);
        }
        checksum = checksum & 0xff;
        return (byte) checksum;
    }

    /**
     * Sums all bytes but the last and compares the low eight bits with the last byte. Casting the
     * sum to byte lets it match the signed stored value: 0xac becomes -84 on both sides. An empty
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static boolean verifyChecksum(byte[] packet) {
        int sum = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            sum += (packet[i] & 0xff);
        }
        sum = sum & 0xff;

        boolean success = (byte) sum == packet[packet.length - 1];

        return success;
    }


    /**
     * Null yields an empty string instead of an exception, and the output has no separators.
     */
    public static String toHexOrEmpty(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            return toHex(bytes, false);
        }
    }

    /**
     * Each byte takes two characters, or three with frontSpace, where the space follows the byte:
     * {0x01, 0xAB} gives "01 AB ", with a trailing space. It reads value[start] through
     * value[start+length-1], and bounds outside the array throw.
     */
    public static String toHex(byte[] value, int start, int length, boolean frontSpace) {
        char[] ret = new char[length * (frontSpace ? 3 : 2)];

        int index = 0;
        int max = start + length;
        for (int i = start; i < max; i++) {
            byte b = value[i];

            char[] bHex = toHexChars((int)b);
            ret[index++] = bHex[0];
            ret[index++] = bHex[1];
            if(frontSpace){
                ret[index++] = SPACE;
            }
        }

        return new String(ret);
    }

    public static String toHex(ByteBuffer buffer) {
        return toHex(buffer, false);
    }

    /**
     * Formats all bytes from the current position to the limit.
     */
    public static String toHex(ByteBuffer buffer, boolean frontSpace) {
        return toHex(buffer, 0, buffer.remaining(), frontSpace);
    }

    /**
     * start and length index into the copied remaining bytes, not the buffer's absolute positions.
     */
    public static String toHex(ByteBuffer buffer, int start, int length, boolean frontSpace) {
        // read the remaining bytes without moving the buffer's position
        int position = buffer.position();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        ((Buffer) buffer).position(position);
        return toHex(bytes, start, length, frontSpace);
    }


    /**
     * Reads two hex digits per byte, high nibble first: "A8" gives (10 << 4) + 8 = 168, stored as
     * -88. An odd-length string throws at charAt(i+1). A non-hex character contributes -1 from
     * Character.digit rather than throwing, so "G1" gives (-1 << 4) + 1 = -15.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Consumes the string two characters at a time, then flips the buffer so reading starts at
     * position 0. An odd length throws StringIndexOutOfBoundsException on the final substring, and
     * non-hex text throws NumberFormatException.
     */
    public static ByteBuffer hexToByteBuffer(String hexBytes) {
        ByteBuffer bb = ByteBuffer.allocate(hexBytes.length() / 2);
        while (hexBytes.length() > 0) {
            String oneByte = hexBytes.substring(0, 2);
            hexBytes = hexBytes.substring(2);
            bb.put((byte) Integer.parseInt(oneByte, 16));
        }
        ((Buffer) bb).flip();
        return bb;
    }

    /**
     * Little-endian, with bytes[0] as the lowest byte. Only the top byte is left unmasked, so its
     * sign sets the result's sign: {0x38, 0xFF} gives 56 + (-1 << 8) = -200. Null or any length
     * other than 2 or 4 returns -1, the same value that {0xFF, 0xFF} decodes to.
     */
    public static int bytesToSignedInt(byte[] bytes) {
        if (bytes == null || !(bytes.length == 2 || bytes.length == 4)) {
            return -1;
        }

        int ret = 0;
        if (bytes.length == 2) {
            ret += (bytes[0] & 0xff);
            ret += (bytes[1] << 8);// Sign extension
        } else {
            ret += (bytes[0] & 0xff);
            ret += (bytes[1] & 0xff) << 8;
            ret += (bytes[2] & 0xff) << 16;
            ret += (bytes[3] << 24);// Sign extension
        }

        return ret;
    }

    /**
     * The output is lowercase and always two digits: a byte of 5 gives "5" from toHexString, which
     * is padded to "05".
     */
    public static String byteToHexString(byte value) {
        StringBuilder builder = new StringBuilder();
        String hex = Integer.toHexString(value);
        if (hex.length() > 3) {
            // negative bytes are sign-extended to eight hex digits; keep the last two
            builder.append(hex.substring(6));
        } else if (hex.length() < 2) {
            builder.append("0");
            builder.append(hex);
        } else {
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Copies src[start] through src[start+length-1]. Bounds outside src throw
     * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
     */
    public static byte[] copyRange(byte[] src, int start, int length){
        byte[] ret = new byte[length];
        for(int i=start; i<start+length; i++) {
            ret[i-start] = src[i];
        }
        return ret;
    }
    /**
     * unsignedByte and unsignedValue agree: -1 gives 255 by masking here and by adding 256 below.
     */
    public static int unsignedByte(byte value) {
        return value & 0xFF;
    }
    public static int unsignedValue(byte value) {
        int signedValue = value;
        if (signedValue < 0) {
            signedValue += 256;
        }
        return signedValue;
    }
    /**
     * Formats bytes as a lowercase hexadecimal string, two digits per byte.
     *
     * @param bytes the bytes to format
     * @return the hexadecimal string
     */
    public static String toHexString(byte[] bytes) {
        // %02x on a Byte formats its unsigned bits, so (byte)-1 gives "ff".
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            builder.append(String.format("%02x", b));
        return builder.toString();
    }

    /**
     * Writes little-endian: bytes[k] receives value >> 8k, so 0x1234 with two bytes gives {0x34,
     * 0x12}.
     */
    public static byte[] longToBytes(long value, int numBytes) {
        byte[] bytes = new byte[numBytes];

        for (int i = 0; i < bytes.length; i++) {
            bytes[bytes.length - i - 1] = (byte) ((value >> 8 * (bytes.length - 1 - i)) & 0xFF);
        }

        return bytes;
    }

    /**
     * Little-endian like bytesToSignedInt, but every byte is masked, so {0xFF, 0xFF} gives 65535.
     * With four bytes, a top byte of 0x80 or more still gives a negative int: {0, 0, 0, 0x80}
     * gives Integer.MIN_VALUE.
     */
    public static int bytesToUnsignedInt(byte[] bytes) {
        if (bytes == null || !(bytes.length == 2 || bytes.length == 4)) {
            return -1;
        }

        int ret = 0;
        if (bytes.length == 2) {
            ret += (bytes[0] & 0xff);
            ret += ((bytes[1] & 0xff) << 8);
        } else {
            ret += (bytes[0] & 0xff);
            ret += (bytes[1] & 0xff) << 8;
            ret += (bytes[2] & 0xff) << 16;
            ret += ((bytes[3] & 0xff) << 24);
        }

        return ret;
    }
    /**
     * Uses two decimals in the default locale, so 3.14159f gives "3.14" in English and "3,14" in
     * German.
     */
    public static String formatFloat(float f){
       return String.format(Locale.getDefault(),"%.2f",f);
    }

    /**
     * new BigDecimal(float) takes the float's exact binary value: 0.25f is exact and rounds up to
     * 0.3, and 0.15f is stored slightly above 0.15, so it gives 0.2.
     */
    public static float roundToOneDecimal(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    /**
     * At least two lowercase digits; a negative int prints all eight, so -1 gives "ffffffff".
     */
    public static String intToHex(int number) {
        return String.format("%02x", number);
    }
}
