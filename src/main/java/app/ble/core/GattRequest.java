/*
 * Immutable description of one GATT operation: a request type plus whichever target and arguments
 * that type needs, built through static factories that each pick a matching constructor. Write
 * factories copy the requested slice of the payload with copyRange, so later changes to the
 * caller's array do not affect the request. Characteristic writes take their write type from the
 * characteristic unless one is passed explicitly. The MTU and connection-priority factories bring
 * their argument into range before storing it in intValue. Fields a type does not use are left
 * null or 0, and many factories have an overload that attaches a StateListener for the result.
 */
package app.ble.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bluetooth.listener.StateListener;

/**
 * GATT操作请求
 */
public final class GattRequest {

    /**
     * The kind of operation decides which of characteristic, descriptor, value, writeType and
     * intValue are meaningful. Bond, battery and service-changed requests carry no target at all.
     */
    public enum RequestType {
        CREATE_BOND,
        WRITE,
        READ,
        WRITE_DESCRIPTOR,
        READ_DESCRIPTOR,
        ENABLE_NOTIFICATIONS,
        ENABLE_INDICATIONS,
        DISABLE_NOTIFICATIONS,
        DISABLE_INDICATIONS,
        READ_BATTERY_LEVEL,
        ENABLE_BATTERY_LEVEL_NOTIFICATIONS,
        DISABLE_BATTERY_LEVEL_NOTIFICATIONS,
        ENABLE_SERVICE_CHANGED_INDICATIONS,
        REQUEST_MTU,
        REQUEST_CONNECTION_PRIORITY,
    }

    /**
     * Create bond
     */
    public static GattRequest createBond() {
        // Only the type is set; target, payload and listener are all absent.
        return new GattRequest(RequestType.CREATE_BOND);
    }

    public static GattRequest read(final BluetoothGattCharacteristic characteristic) {
        // Read requests carry the characteristic and no payload, so value stays null.
        return new GattRequest(RequestType.READ, characteristic);
    }

    public static GattRequest read(final BluetoothGattCharacteristic characteristic, final StateListener callback) {
        // Same as the plain read, with a listener attached for the result.
        return new GattRequest(RequestType.READ, characteristic, callback);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        // Whole-array write using the characteristic's current write type. A null value is
        // allowed: copyRange returns null for it, so the request's payload is null.
        return new GattRequest(RequestType.WRITE, characteristic, characteristic.getWriteType(), value, 0, value != null ? value.length : 0);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final StateListener callback) {
        // getWriteType() is read now, so a later change to the characteristic's write type does
        // not alter this request.
        return new GattRequest(RequestType.WRITE, characteristic, characteristic.getWriteType(),
                value, 0, value != null ? value.length : 0, callback);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final int writeType) {
        // The explicit writeType overrides the characteristic's own setting for this one request
        // only.
        return new GattRequest(RequestType.WRITE, characteristic, writeType, value, 0, value != null ? value.length : 0);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final int writeType, final StateListener callback) {
        // Explicit write type plus listener; the payload is still copied in full.
        return new GattRequest(RequestType.WRITE, characteristic, writeType, value, 0, value != null ? value.length : 0, callback);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final int offset, final int length) {
        // Writes only value[offset, offset + length), clipped by copyRange to the end of the
        // array. Example: a 20-byte array with offset 16 and length 8 stores 4 bytes.
        return new GattRequest(RequestType.WRITE, characteristic, characteristic.getWriteType(), value, offset, length);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final int offset, final int length, final StateListener callback) {
        // Slice write with a listener; the same clipping applies.
        return new GattRequest(RequestType.WRITE, characteristic, characteristic.getWriteType(), value, offset, length, callback);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final int offset, final int length, final int writeType) {
        // Slice write with an explicit write type in place of the characteristic's own.
        return new GattRequest(RequestType.WRITE, characteristic, writeType, value, offset, length);
    }

    public static GattRequest write(final BluetoothGattCharacteristic characteristic, final byte[] value, final int offset, final int length, final int writeType, final StateListener callback) {
        return new GattRequest(RequestType.WRITE, characteristic, writeType, value, offset, length, callback);
    }

    public static GattRequest readDescriptor(final BluetoothGattDescriptor descriptor) {
        // Descriptor read: no payload, and writeType stays 0 because nothing is written.
        return new GattRequest(RequestType.READ_DESCRIPTOR, descriptor);
    }

    public static GattRequest readDescriptor(final BluetoothGattDescriptor descriptor, final StateListener callback) {
        return new GattRequest(RequestType.READ_DESCRIPTOR, descriptor, callback);
    }

    public static GattRequest writeDescriptor(final BluetoothGattDescriptor descriptor, final byte[] value) {
        // Whole-array descriptor write; a null value leaves the payload null.
        return new GattRequest(RequestType.WRITE_DESCRIPTOR, descriptor, value, 0, value != null ? value.length : 0);
    }

    public static GattRequest writeDescriptor(final BluetoothGattDescriptor descriptor, final byte[] value, final StateListener callback) {
        return new GattRequest(RequestType.WRITE_DESCRIPTOR, descriptor, value, 0, value != null ? value.length : 0, callback);
    }

    public static GattRequest writeDescriptor(final BluetoothGattDescriptor descriptor, final byte[] value, final int offset, final int length) {
        // Slice form; offset and length are clipped the same way as for characteristic writes.
        return new GattRequest(RequestType.WRITE_DESCRIPTOR, descriptor, value, offset, length);
    }

    public static GattRequest writeDescriptor(final BluetoothGattDescriptor descriptor, final byte[] value, final int offset, final int length, final StateListener callback) {
        return new GattRequest(RequestType.WRITE_DESCRIPTOR, descriptor, value, offset, length, callback);
    }

    public static GattRequest enableNotifications(final BluetoothGattCharacteristic characteristic) {
        // Notification and indication toggles carry only the characteristic; the request itself
        // holds no descriptor or value.
        return new GattRequest(RequestType.ENABLE_NOTIFICATIONS, characteristic);
    }

    public static GattRequest enableNotifications(final BluetoothGattCharacteristic characteristic, final StateListener callback) {
        return new GattRequest(RequestType.ENABLE_NOTIFICATIONS, characteristic, callback);
    }

    public static GattRequest enableIndications(final BluetoothGattCharacteristic characteristic) {
        return new GattRequest(RequestType.ENABLE_INDICATIONS, characteristic);
    }

    public static GattRequest enableIndications(final BluetoothGattCharacteristic characteristic, final StateListener callback) {
        return new GattRequest(RequestType.ENABLE_INDICATIONS, characteristic, callback);
    }

    public static GattRequest disableNotifications(final BluetoothGattCharacteristic characteristic) {
        // Disable requests mirror the enable ones and differ only in their type.
        return new GattRequest(RequestType.DISABLE_NOTIFICATIONS, characteristic);
    }

    public static GattRequest disableNotifications(final BluetoothGattCharacteristic characteristic, final StateListener callback) {
        return new GattRequest(RequestType.DISABLE_NOTIFICATIONS, characteristic, callback);
    }

    public static GattRequest disableIndications(final BluetoothGattCharacteristic characteristic) {
        return new GattRequest(RequestType.DISABLE_INDICATIONS, characteristic);
    }

    public static GattRequest disableIndications(final BluetoothGattCharacteristic characteristic, final StateListener callback) {
        return new GattRequest(RequestType.DISABLE_INDICATIONS, characteristic, callback);
    }

    public static GattRequest readBatteryLevel() {
        // Battery requests name no characteristic; the request type alone identifies what to act
        // on.
        return new GattRequest(RequestType.READ_BATTERY_LEVEL);
    }

    public static GattRequest enableBatteryNotifications() {
        return new GattRequest(RequestType.ENABLE_BATTERY_LEVEL_NOTIFICATIONS);
    }

    public static GattRequest disableBatteryNotifications() {
        return new GattRequest(RequestType.DISABLE_BATTERY_LEVEL_NOTIFICATIONS);
    }

    public static GattRequest enableServiceChangedIndications() {
        return new GattRequest(RequestType.ENABLE_SERVICE_CHANGED_INDICATIONS);
    }

    public static GattRequest requestMtu(final int mtu) {
        // Clamps into 23..517 before storing: requestMtu(10) stores 23, requestMtu(600) stores
        // 517, and requestMtu(185) is kept as it is.
        int mtuValue = mtu < 23 ? 23 : mtu;
        if (mtuValue > 517) {
            mtuValue = 517;
        }
        return new GattRequest(RequestType.REQUEST_MTU, mtuValue);
    }

    public static GattRequest requestConnectionPriority(final int priority) {
        // Anything outside 0..2 falls back to 0. For example, requestConnectionPriority(5) and
        // requestConnectionPriority(-1) both store 0, while 1 stays 1.
        int priorityValue = 0;
        if (priority < 0 || priority > 2) {
            priorityValue = 0;
        } else {
            // The priority is valid
            priorityValue = priority;
        }
        return new GattRequest(RequestType.REQUEST_CONNECTION_PRIORITY, priorityValue);
    }

    @Nullable
    public static byte[] copyRange(@Nullable final byte[] value, final int offset, final int length) {
        // Returns null for a null array or for an offset past its end; an offset equal to the
        // length yields an empty array.
        if (value == null || offset > value.length) return null;
        // The copy is clipped to the bytes left after offset: a 10-byte value with offset 4 and
        // length 20 gives len 6. A negative offset or length is not guarded here, and the
        // allocation or arraycopy throws.
        final int len = Math.min(value.length - offset, length);
        final byte[] copy = new byte[len];
        // Copying detaches the request from the caller's array, so the caller may reuse its buffer
        // after building the request.
        System.arraycopy(value, offset, copy, 0, len);
        return copy;
    }

    /**
     * Every constructor sets all final fields explicitly; the variants differ only in which fields
     * get real values and which are left null or 0.
     */
    public GattRequest(final RequestType type) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
        this.intValue = 0;
        this.callback = null;
    }

    /**
     * Type plus listener only, for requests that have no target.
     */
    public GattRequest(final RequestType type, final StateListener callback) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
        this.intValue = 0;
        this.callback = callback;
    }

    /**
     * Characteristic-only form, used by reads and by notification and indication toggles.
     */
    public GattRequest(final RequestType type, final BluetoothGattCharacteristic characteristic) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
        this.intValue = 0;
        this.callback = null;
    }

    /**
     * Descriptor-only form, used by descriptor reads.
     */
    public GattRequest(final RequestType type, final BluetoothGattDescriptor descriptor) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = descriptor;
        this.value = null;
        this.writeType = 0;
        this.intValue = 0;
        this.callback = null;
    }

    /**
     * Used for MTU and connection priority, whose number is kept in intValue.
     */
    public GattRequest(final RequestType type, final int intValue) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
        this.intValue = intValue;
        this.callback = null;
    }

    /**
     * Characteristic form with a listener; no payload.
     */
    public GattRequest(final RequestType type, final BluetoothGattCharacteristic characteristic, final StateListener callback) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
        this.intValue = 0;
        this.callback = callback;
    }

    /**
     * Descriptor form with a listener; no payload.
     */
    public GattRequest(final RequestType type, final BluetoothGattDescriptor descriptor, final StateListener callback) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = descriptor;
        this.value = null;
        this.writeType = 0;
        this.intValue = 0;
        this.callback = callback;
    }

    /**
     * Numeric form with a listener.
     */
    public GattRequest(final RequestType type, final int intValue, final StateListener callback) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
        this.intValue = intValue;
        this.callback = callback;
    }

    /**
     * Characteristic write form: the payload is sliced and copied through copyRange, and writeType
     * is stored as given.
     */
    public GattRequest(final RequestType type,
                        final BluetoothGattCharacteristic characteristic,
                        final int writeType,
                        final byte[] value,
                        final int offset,
                        final int length) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.value = copyRange(value, offset, length);
        this.writeType = writeType;
        this.intValue = 0;
        this.callback = null;
    }

    /**
     * Same as the previous constructor, with the listener stored as well.
     */
    public GattRequest(final RequestType type,
                        final BluetoothGattCharacteristic characteristic,
                        final int writeType,
                        final byte[] value,
                        final int offset,
                        final int length,
                        final StateListener callback) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.value = copyRange(value, offset, length);
        this.writeType = writeType;
        this.intValue = 0;
        this.callback = callback;
    }

    /**
     * Descriptor write form: there is no writeType parameter, and the payload is copied through
     * copyRange just as for characteristic writes.
     */
    public GattRequest(final RequestType type,
                        final BluetoothGattDescriptor descriptor,
                        final byte[] value,
                        final int offset,
                        final int length) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = descriptor;
        this.value = copyRange(value, offset, length);
        this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        this.intValue = 0;
        this.callback = null;
    }

    /**
     * Descriptor write form with a listener.
     */
    public GattRequest(final RequestType type,
                        final BluetoothGattDescriptor descriptor,
                        final byte[] value,
                        final int offset,
                        final int length,
                        final StateListener callback) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = descriptor;
        this.value = copyRange(value, offset, length);
        this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        this.intValue = 0;
        this.callback = callback;
    }

    /**
     * Every factory passes a RequestType constant here; it is the one field that all requests use.
     */
    @NonNull
    public final RequestType type;

    /**
     * The characteristic to read or write.
     */
    @Nullable
    public final BluetoothGattCharacteristic characteristic;

    /**
     * The descriptor to read or write.
     */
    @Nullable
    public final BluetoothGattDescriptor descriptor;

    /**
     * The value to write or null for read requests.
     */
    @Nullable
    public final byte[] value;

    /**
     * The write type. One of: {@link BluetoothGattCharacteristic#WRITE_TYPE_DEFAULT},
     * {@link BluetoothGattCharacteristic#WRITE_TYPE_NO_RESPONSE},
     * {@link BluetoothGattCharacteristic#WRITE_TYPE_SIGNED}.
     * Descriptor writes always use {@link BluetoothGattCharacteristic#WRITE_TYPE_DEFAULT}.
     */
    public final int writeType;

    /**
     * The MTU or connection priority, depending on {@link #type}.
     */
    public final int intValue;

    /**
     * The optional request callback.
     */
    @Nullable
    public final StateListener callback;

}
