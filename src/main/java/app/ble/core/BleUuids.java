/*
 * UUID constants for the device's data characteristics, an OTA service with its write and notify
 * characteristics, and the client configuration descriptor.
 */
package app.ble.core;

import java.util.UUID;

/**
 * UUID管理
 */
public class BleUuids {

    /**
     * These three and CLIENT_CONFIG_UUID use the Bluetooth base UUID form and differ only in their
     * 16-bit short part.
     */
    public static final UUID CHAR_ONE_UUID =UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_TWO_UUID = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_THREE_UUID = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");

    public static final UUID OTA_SERVICE_UUID = UUID.fromString("d973f2e0-b19e-11e2-9e96-0800200c9a66");
    public static final UUID OTA_CHAR_WRITE_UUID = UUID.fromString("d973f2e1-b19e-11e2-9e96-0800200c9a66");
    public static final UUID OTA_CHAR_NOTIFY_UUID = UUID.fromString("d973f2e2-b19e-11e2-9e96-0800200c9a66");

    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

}
