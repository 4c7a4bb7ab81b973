/*
 * Wraps an Android BluetoothDevice together with cached scan details: signal strength, bond state,
 * a GATT handle, and a fallback name and address. Getters ask the live device first and use the
 * stored fields when device is null, so an instance without a device can still answer name,
 * address and type queries. The constructor reads the bond state once into a field, and only
 * refreshBondState or setBondState update it later; queryBondState reads the device live instead.
 */
package app.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import app.ble.core.ScanRecord;

public class BleDevice {
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    /**
     * Set to 1 when both a device and a scan record are given, and to 0 when there is a device but
     * no record. It stays at the default 0 when device is null.
     */
    public int ready;
    /**
     * Returned by getName only when device is null; the constructor never sets it.
     */
    public String fallbackName;
    public String fallbackAddress;
    public int rssi;
    public int bondState;

    public String getAddress() {
        return device == null ? fallbackAddress : device.getAddress();
    }
    /**
     * With no device, the type defaults to DEVICE_TYPE_LE.
     */
    public int getType() {return device == null ?  BluetoothDevice.DEVICE_TYPE_LE : device.getType() ;}
    public BleDevice(ScanRecord scanRecord, BluetoothDevice device) {
        this.device = device;
        if (device != null) {
            bondState = device.getBondState();
            if (scanRecord != null) {
                ready = 1;
            } else {
                ready = 0;
            }

        }
    }
    /**
     * Reads the live bond state without updating the cached field; it falls back to the cached
     * value only when device is null.
     */
    public int queryBondState(){
        if(device!=null){
            return device.getBondState();
        }
        return bondState;
    }
    public int getRssi() {
        return rssi;
    }
    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        if (device != null) {
            String name = device.getName();
            // A null or empty advertised name falls back to the device's hardware address.
            if (TextUtils.isEmpty(name)) {
                name = device.getAddress();
            }
            return name;
        }
        return this.fallbackName;
    }

    /**
     * Returns the value cached at construction or by the last refresh or setter call, which can
     * differ from the device's current state.
     */
    public int getBondState() {
        return this.bondState;
    }

    public void setBondState(int bondState){
        this.bondState = bondState;
    }

    public void refreshBondState(){
        if(this.device!=null) this.bondState = this.device.getBondState();
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }
}
