/*
 * Extends the connection callback with delivery of a DeviceInfo and a completion signal.
 */
package app.bluetooth.listener;

import com.cynora.pbj.bean.DeviceInfo;

public interface DeviceInfoListener extends ConnectionListener {
    void onDeviceInfo(DeviceInfo info);
    void onDone();
}
