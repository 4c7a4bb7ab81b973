/*
 * Callback contract for found devices by address, and for scanned devices with signal strength and
 * a type value.
 */
package app.bluetooth.listener;

public interface DeviceListener {
    void onDeviceFound(String deviceAddress);

    void onDeviceScanned(String deviceAddress, int deviceRssi, int deviceDataTypeClassic);
}
