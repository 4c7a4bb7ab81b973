/*
 * Parses a raw BLE advertising payload into a ScanRecord holding flags, TX power, service UUIDs,
 * service data and the complete local name. parseFromBytes walks the length-type-value fields and
 * also acts as a filter. It returns null unless the record has a complete name and a manufacturer
 * field whose first two bytes, read in reverse order as a string, appear in the static whitelist.
 * The whitelist is shared static state and is reset to its default entries at the start of every
 * parse, so values set through setManufacturers are replaced by the next parse. Any exception
 * during parsing also yields null.
 */
package app.ble.core;

import android.os.ParcelUuid;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bluetooth.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 解析扫描记录
 */

public final class ScanRecord {
    public static final String TAG = "ScanRecord";

    // Advertising data field types.
    public static final int ADV_TYPE_FLAGS = 0x01;
    public static final int ADV_TYPE_16BIT_UUID_PARTIAL = 0x02;
    public static final int ADV_TYPE_16BIT_UUID_COMPLETE = 0x03;
    public static final int ADV_TYPE_32BIT_UUID_PARTIAL = 0x04;
    public static final int ADV_TYPE_32BIT_UUID_COMPLETE = 0x05;
    public static final int ADV_TYPE_128BIT_UUID_PARTIAL = 0x06;
    public static final int ADV_TYPE_128BIT_UUID_COMPLETE = 0x07;
    public static final int ADV_TYPE_SHORT_NAME = 0x08;
    public static final int ADV_TYPE_COMPLETE_NAME = 0x09;
    public static final int ADV_TYPE_TX_POWER = 0x0A;
    public static final int ADV_TYPE_SLAVE_CONN_INTERVAL = 0x11;
    public static final int ADV_TYPE_SERVICE_SOLICITATION_16 = 0x12;
    public static final int ADV_TYPE_SERVICE_DATA_16 = 0x16;
    public static final int ADV_TYPE_PUBLIC_ADDRESS = 0x17;
    public static final int ADV_TYPE_RANDOM_ADDRESS = 0x18;
    public static final int ADV_TYPE_APPEARANCE = 0x19;
    public static final int ADV_TYPE_SERVICE_DATA_32 = 0x20;
    public static final int ADV_TYPE_SERVICE_DATA_128 = 0x21;
    public static final int ADV_TYPE_MANUFACTURER = 0xFF;
    /**
     * Shared by all parses; setManufacturers replaces its contents rather than adding to them.
     */
    public static List<String> manufacturerWhiteList = new ArrayList<>();

    public static void resetManufacturers() {
        // Restores the two default entries, which differ only in letter case, so the match accepts
        // either case of the letter.
        setManufacturers("F0", "f0");
    }

    public static void setManufacturers(String... fList ) {
        // The list is cleared first, so calling this with no arguments leaves it empty.
        manufacturerWhiteList.clear();
        for (String s : fList) {
            manufacturerWhiteList.add(s);
        }
    }

    @Nullable
    public final List<ParcelUuid> serviceUuids;
    @Nullable
    public final Map<ParcelUuid, byte[]> serviceData;
    @Nullable
    public String deviceId;
    public final int advertiseFlags;

    public final int txPowerLevel;

    @Nullable
    public final String deviceName;

    public final byte[] rawBytes;

    /**
     * parseFromBytes always stores "-1" here.
     */
    public String mode = "-1";

    public ScanRecord(@Nullable List<ParcelUuid> serviceUuids, final String id,
               @NonNull Map<ParcelUuid, byte[]> serviceData, final int advertiseFlags,
               final int txPowerLevel, @NonNull String deviceName, final byte[] scanRecord, final String mode) {
        this.serviceUuids = serviceUuids;
        // deviceId is stored as given; parseFromBytes passes null.
        this.deviceId = id;
        this.serviceData = serviceData;
        this.deviceName = deviceName;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.rawBytes = scanRecord;
        this.mode = mode;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getMode() {
        return mode;
    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    @Nullable
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    public @Nullable String getDeviceName() {
        return deviceName;
    }

    public @Nullable
    String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    @Nullable
    public byte[] getServiceDataForUuid(ParcelUuid serviceDataUuid) {
        if (serviceDataUuid == null) {
            return null;
        }
        // The map is used without a null check; parseFromBytes always supplies a non-null map.
        return serviceData.get(serviceDataUuid);
    }

    @Override
    public String toString() {
        return "ScanRecord [mAdvertiseFlags=" + advertiseFlags + ", mServiceUuids=" + serviceUuids
                + ", id=" + deviceId + ", mServiceData=" + ManufacturerUtil.toString(serviceData)
                + ", mTxPowerLevel=" + txPowerLevel
                + ", mDeviceName=" + deviceName + "]";
    }

    /**
     * Parse scan record bytes to {@link ScanRecord}.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        int currentPos = 0;
        // The defaults mark absent fields: -1 for flags and Integer.MIN_VALUE for TX power.
        int advertiseFlag = -1;
        List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
        // Resets the shared whitelist before every parse, so the manufacturer filter below always
        // uses the default entries.
        resetManufacturers();
        String deviceName = null;
        String manufacturer = null;
        Map<ParcelUuid, byte[]> serviceData = new ArrayMap<ParcelUuid, byte[]>();
        int txPowerLevel = Integer.MIN_VALUE;

        try {
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length byte ends the walk, so trailing zero padding is not parsed.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                int uuidLen = -1;
                switch (fieldType) {
                    case ADV_TYPE_FLAGS:
                        // Flags use the first data byte only; the position update at the end of
                        // the loop skips any further bytes.
                        advertiseFlag = scanRecord[currentPos] & 0xFF;
                        break;
                    case ADV_TYPE_16BIT_UUID_PARTIAL:
                    case ADV_TYPE_16BIT_UUID_COMPLETE:
                        parseUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case ADV_TYPE_32BIT_UUID_PARTIAL:
                    case ADV_TYPE_32BIT_UUID_COMPLETE:
                        parseUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case ADV_TYPE_128BIT_UUID_PARTIAL:
                    case ADV_TYPE_128BIT_UUID_COMPLETE:
                        parseUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case ADV_TYPE_COMPLETE_NAME:
                        // Only the complete name is used. A short-name field falls to the default
                        // case and is ignored, which later makes the whole record null.
                        deviceName = new String(extractBytes(scanRecord, currentPos, dataLength));
                        break;
                    case ADV_TYPE_TX_POWER:
                        // The byte is read as signed, so 0xF4 gives -12.
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case ADV_TYPE_SERVICE_DATA_16:
                    case ADV_TYPE_SERVICE_DATA_32:
                    case ADV_TYPE_SERVICE_DATA_128:
                        // The UUID width comes from the field type (2, 4 or 16 bytes), and the
                        // service data follows it.
                        if (fieldType == ADV_TYPE_SERVICE_DATA_16) {
                            uuidLen = 2;
                        } else if (fieldType == ADV_TYPE_SERVICE_DATA_32) {
                            uuidLen = 4;

                        } else if (fieldType == ADV_TYPE_SERVICE_DATA_128) {
                            uuidLen = 16;
                        }
                        ParcelUuid serviceDataUuid = null;
                        serviceDataUuid = ServiceDataUtil.parseUuidFrom(extractBytes(
                                scanRecord, currentPos, uuidLen));
                        // A field that holds only the UUID gives a data length of 0, so
                        // extractBytes returns null and no entry is stored.
                        byte[] serviceDataArray = extractBytes(scanRecord, currentPos + uuidLen,
                                dataLength - uuidLen);
                        if (serviceDataArray != null && serviceDataUuid != null) {
                            serviceData.put(serviceDataUuid, serviceDataArray);
                        }
                        break;
                    case ADV_TYPE_MANUFACTURER:
                        // The whole record is rejected unless the field's length byte, which
                        // counts the type byte, is 7, 13 or 27, that is 6, 12 or 26 data bytes.
                        if(length != 7 && length !=13 && length !=27) {
                            return null;
                        }
                        // Takes at most the first two data bytes; with the lengths allowed above
                        // there are always at least 6.
                        byte[] dest = extractBytes(scanRecord, currentPos, dataLength > 2 ? 2 : dataLength);
                        if(dest != null && dest.length >= 2) {
                            // The two bytes are swapped before being turned into a string with the
                            // platform default charset, so data bytes b0 b1 are compared as the
                            // string b1 followed by b0.
                            byte[] dest2 = new byte[] {dest[1], dest[0]};
                            manufacturer = new String(dest2);
                            Logger.verbose("ZY", "manufacture "+manufacturer+";"+manufacturerWhiteList.size()+";"+(manufacturerWhiteList.size() ==0 ? "0" : manufacturerWhiteList.get(0)));
                            // A manufacturer that is not on the whitelist rejects the whole record
                            // at once, even if other fields have already been parsed.
                            if(!manufacturerWhiteList.contains(manufacturer)){
                                return null;
                            }else{
                                Logger.verbose("ZY", "manufacture exist");
                            }
                        } else {
                            return null;
                        }
                        break;
                    default:
                        // Just ignore, we don't handle such data type.
                        break;
                }
                // Each case reads from currentPos without moving it; this jump by dataLength is
                // what advances to the next field. Example: bytes 02 01 06 give length 2, type
                // 0x01 and flags 0x06, and currentPos ends at 3.
                currentPos += dataLength;
            }

            // Both a complete name and an accepted manufacturer field are required; a record
            // missing either one is dropped by returning null.
            if (deviceName == null) { return null; }
            if (manufacturer == null) { return null; }

            // An empty UUID list is reported as null, so callers can test for absence.
            if (serviceUuids.isEmpty()) {
                serviceUuids = null;
            }
            // The input bytes are kept as rawBytes, deviceId is null and mode is "-1".
            return new ScanRecord(serviceUuids, null, serviceData, advertiseFlag, txPowerLevel,
                    deviceName, scanRecord, "-1");
        } catch (Exception e) {
            // Truncated fields make System.arraycopy or an array index throw; catching here turns
            // such records into null as well.
            e.printStackTrace();
            // As the record is invalid, ignore all the parsed results for this packet
            Log.e(TAG, "unable to parse scan record: " + Arrays.toString(scanRecord));
            return null;
        }
    }

    // Parse service UUIDs.
    public static int parseUuids(byte[] scanRecord, int currentPos, int dataLength, int uuidLength,
                                  List<ParcelUuid> serviceUuids) {
        // Consumes uuidLength bytes per UUID until the field's data is used up. A data length that
        // is not a multiple of uuidLength reads into the next field or throws at the end of the
        // array, and parseFromBytes catches the exception.
        while (dataLength > 0) {
            byte[] uuidBytes = extractBytes(scanRecord, currentPos,
                    uuidLength);
            serviceUuids.add(ServiceDataUtil.parseUuidFrom(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    // Helper method to extract bytes from byte array.
    public static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        // A zero or negative length returns null rather than an empty array. A complete-name field
        // with no data therefore reaches new String(null), which throws and is caught by
        // parseFromBytes.
        if (length <= 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }
}
