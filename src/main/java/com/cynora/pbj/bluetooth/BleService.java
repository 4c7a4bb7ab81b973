/*
 * Bound service that owns a single TreadmillGattManager. The first onBind creates it and registers
 * its receiver for device-found and ACL-disconnected broadcasts, and onUnbind unregisters that
 * receiver and releases it. Connect, disconnect and send calls are forwarded to the manager; while
 * it is null they do nothing or return false. Clients in the same process reach the service
 * through LocalBinder.
 */
package com.cynora.pbj.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.ble.core.TreadmillGattManager;
import app.bluetooth.device.BleDevice;
import app.bluetooth.listener.DeviceListener;
import app.bluetooth.listener.StateListener;
import app.bluetooth.util.Logger;

public class BleService
extends Service {
    public final IBinder binder = new LocalBinder();
    public TreadmillGattManager controller;

    /**
     * Must run after controller is assigned, since it registers the controller's own receiver.
     */
    private void registerScanReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        this.registerReceiver(this.controller.getReceiver(), intentFilter);
    }

    public boolean connect(BleDevice bleDevice, @NonNull DeviceListener deviceListener) {
        TreadmillGattManager treadmillGattManager = this.controller;
        // False both when no manager exists yet and when the manager's connect returns false.
        boolean connected = treadmillGattManager != null && treadmillGattManager.connect(this, bleDevice, deviceListener);
        return connected;
    }

    /**
     * Clears only the manager's callback; the receiver stays registered and the manager stays in
     * place.
     */
    public void release() {
        TreadmillGattManager treadmillGattManager = this.controller;
        if (treadmillGattManager != null) {
            treadmillGattManager.clearCallback();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the first bind creates the manager; later binds reuse whatever is already in
        // controller.
        if (this.controller == null) {
            this.controller = new TreadmillGattManager();
            this.registerScanReceiver();
        }
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // controller is assumed non-null here, as onBind sets it before returning the binder.
        this.unregisterReceiver(this.controller.getReceiver());
        this.controller.release();
        return super.onUnbind(intent);
    }

    public boolean connect(String address, @NonNull DeviceListener deviceListener, @NonNull BluetoothDevice bluetoothDevice) {
        TreadmillGattManager treadmillGattManager = this.controller;
        boolean connected = treadmillGattManager != null && treadmillGattManager.connectDevice(this, address, deviceListener, bluetoothDevice);
        return connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Logger.verbose("ZY", "4 disconnect start " + (Object)this.controller);
        TreadmillGattManager treadmillGattManager = this.controller;
        if (treadmillGattManager != null) {
            treadmillGattManager.disconnect2(bleDevice);
        }
    }

    public void disconnect() {
        if (this.controller != null) {
            Logger.verbose("ZY", "disconnect 4");
            this.controller.disconnect();
        }
    }

    public void send(Object object, StateListener stateListener) {
        TreadmillGattManager treadmillGattManager = this.controller;
        if (treadmillGattManager != null) {
            treadmillGattManager.writeData(object, stateListener);
        }
    }

    public class LocalBinder
    extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

}
