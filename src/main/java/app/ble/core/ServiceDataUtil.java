/*
 * Rejects any other length, reads a 16-byte UUID as two reversed longs, and shifts a 2- or 4-byte
 * one into the top 32 bits of the base UUID.
 */
package app.ble.core;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Turns a 16, 32 or 128 bit UUID from an advertisement (little endian) into a ParcelUuid on the
 * Bluetooth base UUID.
 */
public class ServiceDataUtil {
    public static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        // A null array throws NullPointerException here.
        int length = uuidBytes.length;
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            // The bytes are reversed, so byte 8 starts the high half.
            return new ParcelUuid(new UUID(buf.getLong(8), buf.getLong(0)));
        }
        long shortUuid = (uuidBytes[0] & 0xFF) | ((uuidBytes[1] & 0xFF) << 8);
        if (length == 4) {
            // The long masks keep byte 3 from sign-extending.
            shortUuid |= ((uuidBytes[2] & 0xFFL) << 16) | ((uuidBytes[3] & 0xFFL) << 24);
        }
        // Adding works because the base's top 32 bits are zero: {0x0D, 0x18} gives
        // 0x0000180D00001000.
        long msb = BASE_UUID.getMostSignificantBits() + (shortUuid << 32);
        return new ParcelUuid(new UUID(msb, BASE_UUID.getLeastSignificantBits()));
    }
}
