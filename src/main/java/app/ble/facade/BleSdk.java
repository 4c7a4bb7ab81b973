/*
 * Exposes a lazily created singleton facade whose methods hand their work to the one BleManager2
 * kept in delegate. Callers init it with a context and a connection listener, then scan, connect,
 * send commands and release through it.
 */
package app.ble.facade;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ble.core.BleManager2;
import app.bluetooth.listener.ConnectionListener;
import app.bluetooth.listener.DeviceInfoListener;
import app.bluetooth.listener.DeviceListener;
import app.bluetooth.listener.PacketListener;
import app.bluetooth.listener.StateListener;
import app.bluetooth.util.Logger;

import com.cynora.pbj.bean.DeviceInfo;

/**
 * Facade over one BleManager2; each call forwards its arguments unchanged, so results and return
 * values are whatever the controller produces.
 */
public class BleSdk {
    public static BleSdk instance;
    public final BleManager2 delegate = new BleManager2();

    public static BleSdk getInstance() {
        if (instance == null) {
            synchronized (BleSdk.class) {
                if (instance == null) {
                    instance = new BleSdk();
                }
            }
        }
        return instance;
    }

    public void init(@NonNull Context context, ConnectionListener listener) {
        delegate.init(context, listener);
    }

    /**
     * Availability is the delegate's isEnabled result.
     */
    public boolean isAvailable() {
        return delegate.isEnabled();
    }

    /**
     * Forwards to close(), the same call clear() makes, so the two methods behave alike.
     */
    public void disableBluetooth() {
        delegate.close();
    }

    public void stopScan() {
        delegate.stopScan();
    }

    public void release(@NonNull Context context) {
        delegate.release(context);
    }

    public void clear() {
        delegate.close();
    }

    public void startScan(@Nullable Integer scanMode, @Nullable Integer scanType, @Nullable Long scanTimeout, @Nullable DeviceInfoListener listener) {
        delegate.startScan(scanMode, scanType, scanTimeout, listener);
    }

    public boolean connectDevice(@NonNull DeviceInfo deviceInfo, @NonNull DeviceListener listener) {
        return delegate.connect(deviceInfo, listener);
    }

    /**
     * Logs before forwarding; the boolean comes from the delegate.
     */
    public boolean disconnectByAddress(String address) {
        Logger.verbose("KT", "disconnect 2");
        return delegate.disconnect(address);
    }

    /**
     * 设置蓝牙事件监听器
     */
    public void setEventListener(PacketListener listener) {
        delegate.registerListener(listener);
    }

    public void sendCommand(int message, Object data, StateListener callback) {
        delegate.sendCommand(message, data, callback);
    }
}
