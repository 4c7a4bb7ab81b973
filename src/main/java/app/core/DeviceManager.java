package app.core;

import android.content.Context;

import app.ble.facade.BleSdk;
import app.bluetooth.listener.PacketListener;
import app.bluetooth.packet.NamePacket;
import app.bluetooth.packet.Packet;
import app.bluetooth.util.MainThread;
import app.listener.ContentListener;
import app.listener.DeviceListener;
import app.storage.PreferencesProviderClient;

import com.cynora.pbj.bean.DeviceInfo;
import com.google.gson.Gson;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins the BLE stack (BleSdk) and the screens. It connects a device, turns GATT state changes
 * into onDeviceUpdated(0 disconnected, 1 refresh, 2 connected, device) for the device listeners,
 * hands device packets to the TrampolineController and its events to the content listeners. All
 * listeners are called on the main thread.
 */
public class DeviceManager implements app.bluetooth.listener.DeviceListener, PacketListener {

    public enum DeviceEvent {
        TRAMPOLINE_BATTERY,
        TRAMPOLINE_DATA_INFO
    }

    public final CopyOnWriteArrayList<DeviceListener> deviceListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ContentListener> contentListeners = new CopyOnWriteArrayList<>();

    // The device being connected or connected, the connected one, and the one the app binds to.
    public volatile DeviceInfo activeDevice;
    public volatile DeviceInfo lastDevice;
    public DeviceInfo boundDevice;

    public void addListener(DeviceListener listener) {
        deviceListeners.addIfAbsent(listener);
    }

    public void removeListener(DeviceListener listener) {
        deviceListeners.remove(listener);
    }

    public void addListener(ContentListener listener) {
        contentListeners.addIfAbsent(listener);
    }

    public void removeListener(ContentListener listener) {
        contentListeners.remove(listener);
    }

    public DeviceInfo getActiveDevice() {
        return activeDevice;
    }

    public DeviceInfo getLastDevice() {
        return lastDevice;
    }

    public DeviceInfo getBoundDevice() {
        return boundDevice;
    }

    /**
     * MainActivity found the saved device in a scan: bind to it and connect.
     */
    public void setBoundDevice(DeviceInfo device) {
        boundDevice = device;
        connect(device);
    }

    /**
     * A connected device that has answered the name query (enabled) and is of the given type.
     */
    public boolean supportsFeature(int type) {
        DeviceInfo device = lastDevice;
        return device != null && device.isEnabledAt(type);
    }

    /**
     * May run off the main thread (DeviceConnectActivity calls it on its handler thread).
     */
    public void connect(DeviceInfo device) {
        activeDevice = device;
        boundDevice = device;
        notifyDevice(1, device);
        BleSdk.getInstance().setEventListener(this);
        if (!BleSdk.getInstance().connectDevice(device, this)) {
            MainThread.post(() -> onDeviceScanned(device.getMac(), -1, 0));
        }
    }

    public void dispatchEvent(DeviceEvent event, Packet packet) {
        for (ContentListener listener : contentListeners) {
            listener.onContentReady(packet);
        }
    }

    public void release() {
        DeviceInfo device = lastDevice;
        if (device != null) {
            BleSdk.getInstance().disconnectByAddress(device.getMac());
        }
        DeviceInfo pending = activeDevice;
        if (pending != null && pending != device) {
            BleSdk.getInstance().disconnectByAddress(pending.getMac());
        }
        deviceListeners.clear();
        contentListeners.clear();
    }

    /**
     * GATT state of a device, on the main thread: 2 connected, 1 connecting, 0 disconnected and 4
     * (with status -1) a connect that timed out.
     */
    @Override
    public void onDeviceScanned(String address, int status, int state) {
        DeviceInfo device = activeDevice;
        if (device == null || !device.getMac().equalsIgnoreCase(address)) {
            return;
        }
        if (state == 2) {
            lastDevice = device;
            Context context = LoginManager.instance(null).getAppContext();
            if (context != null) {
                PreferencesProviderClient.saveLastDevice(context, new Gson().toJson(device));
            }
        } else if (state == 0 || state == 4) {
            boolean wasConnected = lastDevice != null;
            LoginManager.instance(null).getTrainingManager().onDeviceDisconnected(wasConnected, true);
            device.setEnabled(false);
            lastDevice = null;
            activeDevice = null;
            state = 0;
        } else {
            return;
        }
        notifyDevice(state, device);
        LoginManager.instance(null).refreshDevice();
    }

    /**
     * Services found: ask the device for its name, which enables it once answered.
     */
    @Override
    public void onDeviceFound(String address) {
        LoginManager.instance(null).getTrainingManager().postFirmwareQuery(true);
    }

    /**
     * Packets arrive on the GATT thread; they are handled on the main thread.
     */
    @Override
    public void onPacket(Packet packet) {
        MainThread.post(() -> {
            DeviceInfo device = lastDevice;
            if (packet instanceof NamePacket && device != null) {
                device.setFirmware(((NamePacket) packet).getName().trim());
                device.setEnabled(true);
                notifyDevice(1, device);
                LoginManager.instance(null).refreshDevice();
            }
            LoginManager.instance(null).getTrainingManager().onDeviceMessage(packet);
        });
    }

    private void notifyDevice(int state, DeviceInfo device) {
        MainThread.post(() -> {
            for (DeviceListener listener : deviceListeners) {
                listener.onDeviceUpdated(state, device);
            }
        });
    }
}
