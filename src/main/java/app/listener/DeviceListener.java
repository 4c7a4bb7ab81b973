package app.listener;

import com.cynora.pbj.bean.DeviceInfo;

/**
 * Delivers a device update as an int state paired with its device information.
 */
public interface DeviceListener {
    /**
     * 设备更新监听
     *
     * @param state  状态
     * @param device 设备信息
     */
    void onDeviceUpdated(int state, DeviceInfo device);
}
