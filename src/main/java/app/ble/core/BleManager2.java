/*
 * Thin facade over the BleManager singleton: every public method forwards to
 * BleManager.getInstance(), and the class itself keeps only a weak reference to the application
 * context. Connecting and disconnecting are gated by canConnect, which needs the adapter enabled
 * and a well-formed address. sendCommand is gated by checkCommand, which also rejects a null
 * payload. A rejection is reported either as a false return value or as a failure posted to the
 * supplied listener through MainThread.post. init is the only method here that hands BleManager a
 * context.
 */
package app.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ble.facade.BleSdk;
import app.bluetooth.listener.ConnectionListener;
import app.bluetooth.listener.DeviceInfoListener;
import app.bluetooth.listener.DeviceListener;
import app.bluetooth.listener.PacketListener;
import app.bluetooth.listener.StateListener;
import app.bluetooth.util.Logger;
import app.bluetooth.util.MainThread;

import com.cynora.pbj.bean.DeviceInfo;

import java.lang.ref.WeakReference;

/**
 * 蓝牙管理器
 */
public class BleManager2 {

    /**
     * 上下文
     */
    public WeakReference<Context> contextRef;

    /**
     * 日志TAG
     */
    public static final String TAG = BleSdk.class.getSimpleName();

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @param listener 连接监听
     */
    public void init(@NonNull Context context, ConnectionListener listener) {
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not held; the weak reference is read straight away and handed to BleManager.
        contextRef = new WeakReference<>(context.getApplicationContext());
        BleManager.getInstance().initialize(contextRef.get());
    }

    /**
     * 是否启用
     *
     * @return 判断结果
     */
    public boolean isEnabled() {
        return BleManager.getInstance().isBluetoothEnabled();
    }

    public void reset() {
        // Only asks BleManager to enable Bluetooth; this class has no other state to clear.
        BleManager.getInstance().enableBluetooth();
    }

    public void stopScan() {
        BleManager.getInstance().stopScanning();
    }

    private boolean canConnect(@NonNull String address) {
        Logger.verbose("ZY", "canconnect isEnabled " + isEnabled() + ";checkAddr " + BluetoothAdapter.checkBluetoothAddress(address));
        // Both conditions must hold. An adapter that is off, or an address that
        // BluetoothAdapter.checkBluetoothAddress rejects (it expects the upper-case
        // colon-separated form), makes connect and disconnect refuse.
        return isEnabled() && BluetoothAdapter.checkBluetoothAddress(address);
    }

    private boolean canConnectAddress(@NonNull String address) {
        // Used by disconnect; it applies exactly the same rule as canConnect.
        return this.canConnect(address);
    }

    public void release(@NonNull Context context) {
        BleManager.getInstance().release(context);
    }

    private boolean checkCommand(int command, Object data, final StateListener listener) {
        // errorCode starts at STATE_ON (1), which is what the listener receives when Bluetooth is
        // off. A null payload overrides it with 3 and forces the failure path even if the adapter
        // is on. Example: adapter enabled and data null gives onStateChanged(false, 3).
        int errorCode = BleCodes.STATE_ON;
        boolean enabled = isEnabled();
        if (data == null) {
            enabled = false;
            errorCode = 3;
        }
        if (!enabled) {
            if (listener != null) {
                final int code = errorCode;
                // The failure is posted rather than called directly, so the listener runs through
                // MainThread after checkCommand has already returned false.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStateChanged(false, code);
                    }
                });
            }
            return false;
        }
        return true;
    }

    public void noOp(Integer scanMode, Integer scanTime, Integer scanType, Integer other) {

    }

    public void close() {
        BleManager.getInstance().disableBluetoothAdapter();
    }

    public void startScan(@Nullable Integer scanMode, @Nullable Integer scanType,@Nullable Long scanTime, @Nullable DeviceInfoListener callback) {
        int state = BleManager.getInstance().startScan(scanMode, scanType, scanTime, callback);
        // STATE_OFF from startScan is reported as success with code 0; every other value is
        // reported as failure carrying that value.
        if (state == BleCodes.STATE_OFF) {
            notifyResult(callback, true, BleCodes.STATE_OFF);
        } else {
            notifyResult(callback, false, state);
        }
    }

    public boolean connect(@NonNull String address, @NonNull DeviceListener listener) {
        Logger.verbose("ZY", "connect 1");
        if (canConnect(address)) {
            Logger.verbose("ZY", "connect 2");
            // The listener is registered before the connection is started.
            BleManager.getInstance().setConnectListener(listener);
            return BleManager.getInstance().connectByAddress(address);
        } else {
            Logger.error(TAG, "connectToDevice permission denied!");
            return false;
        }
    }

    public boolean connect(@NonNull DeviceInfo info, @NonNull DeviceListener listener) {
        Logger.verbose("ZY", "connect 1");
        // Same gate as the address overload, applied to the MAC taken from the DeviceInfo; the
        // whole object is then passed on to connectWithInfo.
        if (canConnect(info.getMac())) {
            Logger.verbose("ZY", "connect 2");
            BleManager.getInstance().setConnectListener(listener);
            return BleManager.getInstance().connectWithInfo(info);
        } else {
            Logger.error(TAG, "connectToDevice permission denied!");
            return false;
        }
    }

    public boolean disconnect(@NonNull String address) {
        if (canConnectAddress(address)) {
            Logger.verbose("ZY", "disconnect 3");
            BleManager.getInstance().disconnectByAddress(address);
        } else {
            Logger.error(TAG, "disconnectToDevice permission denied!");
            return false;
        }
        // true means only that the gate passed and the request was handed to BleManager.
        return true;
    }

    public void registerListener(PacketListener listener) {
        // When Bluetooth is off the listener is not stored and nothing reports that, so it has to
        // be registered again once Bluetooth is on.
        if (BleManager.getInstance().isBluetoothEnabled()) {
            BleManager.getInstance().setEventListener(listener);
        }
    }

    public void sendCommand(int command, Object data, StateListener listener) {
        Logger.verbose("ZY", "sendCmd " + command);
        // On rejection the listener has already been notified by checkCommand; here only a log
        // line is written.
        if (checkCommand(command, data, listener)) {
            BleManager.getInstance().sendCommand(command, data, listener);
        } else {
            Logger.error(TAG, "sendCmd permission denied!");
        }
    }

    private void notifyResult(final ConnectionListener callback, final boolean isSuccess, final int resultCode) {
        // A null callback is allowed and simply gets no notification. startScan can pass its
        // DeviceInfoListener here, so that type is a ConnectionListener.
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectionChanged(isSuccess, resultCode);
                }
            });
        }
    }
}
