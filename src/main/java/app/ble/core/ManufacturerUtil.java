/*
 * Formats a map of keys to byte arrays as {key=[b1, b2], ...}, with bytes printed as signed
 * decimals. A null map prints as null.
 */
package app.ble.core;

import java.util.Arrays;
import java.util.Map;

/**
 * Readable form of advertisement data maps.
 */
public class ManufacturerUtil {

    public static <T> String toString(Map<T, byte[]> data) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<T, byte[]> entry : data.entrySet()) {
            // A length above one means an entry already follows the opening brace.
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(entry.getKey()).append('=').append(Arrays.toString(entry.getValue()));
        }
        return builder.append('}').toString();
    }
}
