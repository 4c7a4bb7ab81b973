/*
 * Manages one Bluetooth LE GATT link to a treadmill-style device and the stream of commands and
 * notifications on it. connect or connectDevice opens the link and arms a 30 s timeout; then
 * gattCallback drives the steps in order: connection state, service discovery, enabling
 * notifications or indications on the input characteristic, and only after that, writes to the
 * command characteristic. Outgoing requests share the ready flag, pendingQueue for setup steps and
 * commandQueue for writes, so only one request is in flight at a time. A private HandlerThread
 * handler carries timeouts, pacing after each write, disconnect handling and incoming data for
 * PacketDispatcher, and BleManager holds the device records and result callbacks.
 */
package app.ble.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.bluetooth.device.BleDevice;
import app.bluetooth.command.Command;
import app.bluetooth.listener.DeviceInfoListener;
import app.bluetooth.listener.DeviceListener;
import app.bluetooth.listener.StateListener;
import app.bluetooth.util.HexUtils;
import app.bluetooth.util.Logger;
import app.bluetooth.util.MainThread;

import com.cynora.pbj.bean.DeviceInfo;
import com.cynora.pbj.bluetooth.BleService;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public class TreadmillGattManager {

    /**
     * What codes handled by GattMessageCallback on the handler thread; MSG_START is sent by
     * release, and MSG_RESERVED_102 and MSG_RESERVED_103 are accepted but do nothing.
     */
    public static final int MSG_START = 100;
    public static final int MSG_ACL_DISCONNECTED = 101;
    public static final int MSG_RESERVED_102 = 102;
    public static final int MSG_RESERVED_103 = 103;
    public static final int MSG_COMMAND_TIMEOUT = 106;
    public static final int MSG_WRITE_DONE = 107;
    public static final int MSG_DISCONNECT = 110;
    public static final int MSG_CONNECT_TIMEOUT = 111;
    public static final int MSG_CHARACTERISTIC_DATA = 112;
    /**
     * Delay before MSG_CONNECT_TIMEOUT fires; connect and connectDevice remove any earlier one
     * before posting theirs, and every onConnectionStateChange removes it, so it only fires when
     * no state callback arrives in time.
     */
    public static final int CONNECT_TIMEOUT_MS = 30 * 1000;

    /**
     * Armed by sendNextCommand only for requests from commandQueue, and removed by
     * onCharacteristicWrite when the write on the command or OTA characteristic completes.
     */
    public static final int COMMAND_TIMEOUT_MS = 2 * 1000;
    public static final int DEFAULT_RETRY_LIMIT = 4;
    /**
     * Also used as the name of the handler thread created in the constructor.
     */
    public static final String TAG = BleService.class.getSimpleName();

    /**
     * Value of commandState at which onCharacteristicRead reports nothing; clearConnection puts
     * commandState back to it.
     */
    private static final int CMD_IDLE = 0;

    /**
     * Write requests from writeData, polled by sendNextCommand only once pendingQueue has no more
     * requests; clearConnection empties it.
     */
    public final Queue<GattRequest> commandQueue = new LinkedList<>();
    /**
     * Link being set up or last adopted; disconnect acts on this one, while gatt is the link that
     * writes and setup go through.
     */
    public BluetoothGatt connectingGatt;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic cmdCharacteristic;
    /**
     * True while a request is in flight, or before setup has started; sendNextCommand does nothing
     * while it is set. It starts true and clearConnection sets it back, so no request goes out
     * until handleServicesDiscovered clears it.
     */
    public boolean ready = true;
    /**
     * True when the in-flight request came from commandQueue; it decides whether the command
     * timeout is armed and whether a failed write is reported.
     */
    public boolean waitingReply = false;
    /**
     * Listener of the in-flight command, used for failure and timeout reports; null during setup
     * steps.
     */
    public StateListener currentListener = null;
    public int commandState = CMD_IDLE;
    public DeviceListener callback;
    public int retryCount = 0;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public HandlerThread handlerThread;
    public Handler handler;
    public boolean initializing;
    /**
     * Setup requests for a new link; while it is non-null, checkWriteState reports 7, so writeData
     * is refused until sendNextCommand drains it and sets it to null.
     */
    public Deque<GattRequest> pendingQueue;
    public PacketDispatcher dataHelper;
    /**
     * Registered by the owner through getReceiver; it handles link loss and classic discovery
     * results.
     */
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || TextUtils.isEmpty(action)) {
                return;
            }
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (gatt == null) {
                        return;
                    }
                    // Link loss is handled 1 s later on the handler thread, where resetDeviceInfo
                    // clears the connection; it is ignored while no link has been adopted.
                    Message message = handler.obtainMessage(MSG_ACL_DISCONNECTED);
                    message.obj = device;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    // Discovery results without a name or that are not LE-only devices are dropped
                    // before they reach BleManager.
                    if (device == null || TextUtils.isEmpty(device.getName())) {
                        return;
                    }
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        return;
                    }
                    Logger.debug("wbj", "ACTION_FOUND+++++" + device.getName());
                    BleManager.getInstance().addDevice(null, device);
                    // The scan listener is fetched after the device is added, and the result is
                    // posted to the main thread.
                    final DeviceInfoListener listener = BleManager.getInstance().getScanListener();
                    if (listener != null) {
                        final DeviceInfo info = new DeviceInfo(device.getName(), device.getAddress(), null, BleManager.getInstance().getScanMode());
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDeviceInfo(info);
                            }
                        });
                    }
                    break;
            }
        }
    };
    /**
     * Runs on the Bluetooth binder thread; the connection, discovery, descriptor-write and
     * command-write callbacks each move the connect, setup and send sequence one step forward.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are passed to onCharacteristicNotify, which keeps only the input
            // characteristic.
            TreadmillGattManager.this.onCharacteristicNotify(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.verbose("ZY", "onCharacteristicRead " + HexUtils.toHexString(characteristic.getValue()) + ";cmd "
                    + commandState + ";" + status + ";" + characteristic.getUuid());
            // A read is reported only when commandState is not idle, with code 12 on failure, and
            // commandState then returns to idle.
            if (commandState != CMD_IDLE) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    TreadmillGattManager.this.notifyCallback(false, 12, currentListener);
                }
                commandState = CMD_IDLE;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Only writes on the command characteristic or the OTA characteristic count as command
            // completion. The timeout is cancelled, a failure is reported if a command was
            // waiting, and MSG_WRITE_DONE is posted 100 ms later; that message clears ready and
            // sends the next request, which spaces out the 20-byte chunks of one command.
            if (characteristic.getUuid().equals(BleUuids.OTA_CHAR_NOTIFY_UUID)
                    || characteristic.getUuid().equals(BleUuids.CHAR_TWO_UUID)) {
                handler.removeMessages(MSG_COMMAND_TIMEOUT);
                if (TreadmillGattManager.this.waitingReply) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        TreadmillGattManager.this.notifyCallback(false, 12, currentListener);
                    }
                }
                Message msg = handler.obtainMessage(MSG_WRITE_DONE);
                handler.sendMessageDelayed(msg, 100);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.debug("wbj", "onConnectionStateChange status: " + status + "," + newState + ";" + gatt.getDevice().getAddress());
            // Read into a local because release sets handler to null on the handler thread.
            Handler h = handler;
            if (h != null) {
                h.removeMessages(MSG_CONNECT_TIMEOUT);
            }
            // Failed status still goes through handleConnectionState for cleanup and reporting,
            // but service discovery is started only after a successful connect.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                TreadmillGattManager.this.handleConnectionState(gatt, status, newState);
                return;
            }
            TreadmillGattManager.this.handleConnectionState(gatt, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // If discovery cannot be started, clearGattBean asks BleManager to disconnect the
                // device.
                if (!gatt.discoverServices()) {
                    Logger.error(TAG, "discoverServices failed");
                    TreadmillGattManager.this.clearGattBean(gatt);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // A successful descriptor write ends one setup step; clearing ready lets
            // sendNextCommand issue the next pending request or, once none are left, end
            // initialization so writes are accepted.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                TreadmillGattManager.this.ready = false;
                TreadmillGattManager.this.sendNextCommand();
            } else {
                Logger.error(TAG, "onDescriptorWrite received: " + status);
                TreadmillGattManager.this.clearGattBean(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery drops the device through clearGattBean instead of leaving a
            // half-set-up link.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                TreadmillGattManager.this.handleServicesDiscovered(gatt);
            } else {
                Logger.error(TAG, "onServicesDiscovered received: " + status);
                TreadmillGattManager.this.clearGattBean(gatt);
            }
        }
    };

    /**
     * Starts the handler thread at construction because connect, disconnect and the callbacks all
     * post to handler and expect it to exist.
     */
    public TreadmillGattManager() {
        if (dataHelper == null) {
            dataHelper = new PacketDispatcher();
        }
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new GattMessageCallback());
        }
    }

    public BroadcastReceiver getReceiver() {
        return scanReceiver;
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Closes the link still held in connectingGatt, then posts MSG_DISCONNECT so
     * handleConnectionState runs on the handler thread with a successful status and
     * STATE_DISCONNECTED; if there is no connectingGatt, nothing happens.
     */
    public void disconnect() {
        if (this.connectingGatt != null) {
            Logger.debug("wbj", "disconnect before......");
            this.connectingGatt.disconnect();
            this.connectingGatt.close();
            Message message = handler.obtainMessage(MSG_DISCONNECT);
            message.obj = this.connectingGatt;
            handler.sendMessage(message);
        }
    }

    /**
     * Looks up the BleDevice by the link's address and asks BleManager to disconnect it; it
     * returns without action when the device or address is missing or the address is not known to
     * BleManager.
     */
    private void clearGattBean(BluetoothGatt gatt) {
        if (gatt.getDevice() == null || gatt.getDevice().getAddress() == null) {
            return;
        }
        BleDevice bean = null;
        String address = gatt.getDevice().getAddress();
        if (address != null) {
            bean = BleManager.getInstance().getDeviceByAddress(address);
        } else if (this.gatt != null) {
            bean = BleManager.getInstance().getDeviceFor(this.gatt.getDevice());
        }
        Logger.verbose("ZY", "disconnect bean " + bean);
        if (bean == null) {
            return;
        }
        BleManager.getInstance().disconnectByAddress(address);
    }

    /**
     * The service is found by CHAR_ONE_UUID; in it, CHAR_THREE_UUID is the input characteristic
     * and CHAR_TWO_UUID the command characteristic. If the service is absent, the device is
     * dropped through clearGattBean.
     */
    private void handleServicesDiscovered(final BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.CHAR_ONE_UUID);
        if (service != null) {
            final BluetoothGattCharacteristic inCharacteristic = service.getCharacteristic(BleUuids.CHAR_THREE_UUID);
            this.cmdCharacteristic = service.getCharacteristic(BleUuids.CHAR_TWO_UUID);
            if (this.cmdCharacteristic != null) {
                // Default write type asks for a response, so onCharacteristicWrite fires for each
                // chunk and paces the next one.
                this.cmdCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }
            Logger.verbose("ZY", "enableSupportedServiceNotify inCharacteristic:" + inCharacteristic + " cmdCha:" + cmdCharacteristic);
            // onDeviceFound is posted to the main thread as soon as the service is found, before
            // setup requests run.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt.getDevice() != null)
                        callback.onDeviceFound(gatt.getDevice().getAddress());
                }
            });
            // Setup runs only when the input characteristic exists. Notify is preferred over
            // indicate. If neither property is set, the list is empty: sendNextCommand then finds
            // no pending request, ends initialization at once and sets pendingQueue to null, so
            // writes are accepted without a descriptor write.
            if (inCharacteristic != null) {
                initializing = true;
                LinkedList<GattRequest> requests = new LinkedList<>();
                if ((inCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    requests.push(GattRequest.enableNotifications(inCharacteristic));
                } else if ((inCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    Log.v("ZY", "enable IndicationsRequest");
                    requests.push(GattRequest.enableIndications(inCharacteristic));
                }
                pendingQueue = requests;
                // Clearing ready is what lets sendNextCommand issue the first pending request.
                ready = false;
                sendNextCommand();
            }
        } else {
            clearGattBean(gatt);
        }
    }

    /**
     * Timeout path for connectDevice, whose message carries the link: BleManager records state
     * -1/0 for the device and the listener gets onDeviceScanned(address, -1, 4) on the main
     * thread.
     */
    private void handleConnectTimeout(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        BluetoothDevice btDevice = gatt.getDevice();
        BleManager.getInstance().updateDeviceStateByDevice(btDevice, -1, 0);
        if (callback == null) {
            return;
        }
        final String address = btDevice.getAddress();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceScanned(address, -1, 4);
            }
        });
    }

    /**
     * Resets all link and command state so that checkWriteState returns 2 until the next
     * connection. When a link is held, it returns early unless the given device has the same
     * address as that link, so loss of another device leaves the current link untouched.
     */
    private void clearConnection(BluetoothDevice btDevice) {
        Logger.verbose("ZY", "3 treadmillGatt is null");
        if (btDevice == null) {
            return;
        }
        if (this.gatt != null) {
            BluetoothDevice connectedDevice = this.gatt.getDevice();
            if (connectedDevice != null) {
                Logger.verbose("ZY", "disconnect addr " + btDevice.getAddress() + ";connected addr " + connectedDevice.getAddress());
                if (!btDevice.getAddress().equals(connectedDevice.getAddress())) {
                    return;
                }
            }
        }
        this.gatt = null;
        this.cmdCharacteristic = null;
        this.waitingReply = false;
        this.currentListener = null;
        this.ready = true;
        this.notifyCharacteristic = null;
        this.commandState = CMD_IDLE;
        this.retryCount = 0;
        this.pendingQueue = null;
        this.commandQueue.clear();
        BleManager.getInstance().clearOperationCallback();
    }

    /**
     * Result reporting is handed to BleManager; the middle value is the status code, e.g. 2 no
     * link, 6 timeout, 7 busy, 12 write result, 13 no writable characteristic.
     */
    private void notifyCallback(final boolean success, final int minState, StateListener listener) {
        BleManager.getInstance().notifyOperationResult(success, minState, listener);
    }

    /**
     * Timeout path for connect, whose message carries the BleDevice: the state is recorded as
     * -1/0, the connection is cleared and onDeviceScanned(address, -1, 4) is posted.
     */
    private void resetBleDevice(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        BluetoothDevice btDevice = bleDevice.getDevice();
        BleManager.getInstance().updateDeviceStateByDevice(btDevice, -1, 0);
        Log.v("ZY", "3 resetTreadmillInfos " + btDevice.getAddress());
        clearConnection(btDevice);
        if (callback == null) {
            return;
        }
        final String address = btDevice.getAddress();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceScanned(address, -1, 4);
            }
        });
    }

    /**
     * Link-loss path from scanReceiver: devices unknown to BleManager are ignored; known ones get
     * state 0/0, a cleared connection and onDeviceScanned(address, -1, 0).
     */
    private void resetDeviceInfo(BluetoothDevice btDevice) {
        if (BleManager.getInstance().getDeviceFor(btDevice) == null) {
            return;
        }
        BleManager.getInstance().updateDeviceStateByDevice(btDevice, 0, 0);
        Log.v("ZY", "2 resetTreadmillInfos " + btDevice.getAddress());
        clearConnection(btDevice);
        if (callback == null) {
            return;
        }
        final String address = btDevice.getAddress();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceScanned(address, -1, 0);
            }
        });
    }

    /**
     * Unlike disconnect, this only calls disconnect on the device's link without closing it, then
     * posts MSG_DISCONNECT so the same disconnected handling runs on the handler thread.
     */
    public void disconnect2(BleDevice bleDevice) {
        Logger.verbose("ZY", "5 disconnect start " + (bleDevice == null ? "1null" : bleDevice.getGatt()));
        if (bleDevice == null || bleDevice.getGatt() == null) {
            return;
        }
        Logger.verbose("ZY", "disconnect start " + bleDevice);
        bleDevice.getGatt().disconnect();
        Message message = handler.obtainMessage(MSG_DISCONNECT);
        message.obj = bleDevice.getGatt();
        handler.sendMessage(message);
    }

    /**
     * getRssi is compared with profile connection states here. CONNECTED posts onDeviceScanned and
     * returns true; CONNECTING returns true with no new attempt; any other value closes the old
     * link and connects again. The timeout message carries the BleDevice, so MSG_CONNECT_TIMEOUT
     * goes to resetBleDevice, and setRssi(STATE_CONNECTING) makes a second call during the attempt
     * return early.
     */
    public boolean connect(Context appContext, BleDevice bleDevice, @NonNull DeviceListener stateListener) {
        if (bleDevice == null) {
            return false;
        }
        connectingGatt = null;
        callback = stateListener;
        if (bleDevice.getGatt() != null) {
            if (bleDevice.getRssi() == BluetoothProfile.STATE_CONNECTED) {
                if (this.callback != null) {
                    if (bleDevice.getRssi() == BluetoothProfile.STATE_CONNECTED) {
                        final String address = bleDevice.getAddress();
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDeviceScanned(address, -1, BluetoothProfile.STATE_CONNECTED);
                            }
                        });
                    }
                }
                return true;
            } else if (bleDevice.getRssi() == BluetoothProfile.STATE_CONNECTING) {
                return true;
            }
            bleDevice.getGatt().close();
            Logger.verbose("ZY", "connect before close gatt");
        }
        BluetoothDevice btDevice = bleDevice.getDevice();
        if (btDevice == null) {
            Logger.error(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        Logger.error(TAG, "connect 2." + btDevice);
        // autoConnect is false, so the attempt is a direct connection, bounded here by
        // CONNECT_TIMEOUT_MS.
        BluetoothGatt newGatt = btDevice.connectGatt(appContext, false, gattCallback);
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        Message message = handler.obtainMessage(MSG_CONNECT_TIMEOUT);
        message.obj = bleDevice;
        handler.sendMessageDelayed(message, CONNECT_TIMEOUT_MS);
        bleDevice.setGatt(newGatt);
        bleDevice.setRssi(BluetoothProfile.STATE_CONNECTING);
        return true;
    }

    /**
     * Connects a bare BluetoothDevice with no BleDevice record; the timeout message carries the
     * new link, so a timeout goes to handleConnectTimeout. The link is kept as connectingGatt so
     * disconnect can cancel it. Returns false when the address or device is null.
     */
    public boolean connectDevice(Context appContext, String address, @NonNull DeviceListener statusListener, @NonNull BluetoothDevice btDevice) {
        if (address != null && btDevice != null) {
            this.callback = statusListener;
            BluetoothGatt newGatt = btDevice.connectGatt(appContext, false, gattCallback);
            Logger.error(TAG, "connect 2 3." + btDevice);
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
            Message message = handler.obtainMessage(MSG_CONNECT_TIMEOUT);
            message.obj = newGatt;
            this.connectingGatt = newGatt;
            handler.sendMessageDelayed(message, CONNECT_TIMEOUT_MS);
            return true;
        }
        return false;
    }

    /**
     * Splits on whether BleManager already knows the device. Unknown devices that connect are
     * registered so later callbacks take the known-device branch. Known devices have their state
     * recorded and are either cleared on disconnect or adopted as the current link.
     */
    private void handleConnectionState(BluetoothGatt gatt, final int status, final int newState) {
        final BluetoothDevice btDevice = gatt.getDevice();
        BleDevice bleDevice = BleManager.getInstance().getDeviceFor(btDevice);
        if (bleDevice == null) {
            // The value 999 is accepted with CONNECTING and CONNECTED; the link is adopted at
            // once, but it is added to BleManager only when it is connected.
            if (newState == BluetoothProfile.STATE_CONNECTED ||
                    newState == BluetoothProfile.STATE_CONNECTING || newState == 999) {
                this.connectingGatt = gatt;
                this.gatt = gatt;
                Logger.verbose("ZY", "treadmillGatt is " + this.gatt);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    BleManager.getInstance().addDevice(null, btDevice, gatt);
                }
            } else {
                // After an error the link is disconnected and closed here, and the 200 ms sleep
                // blocks the calling thread, which is the binder thread or the handler thread.
                if (status != BluetoothGatt.GATT_SUCCESS && gatt != null) {
                    try {
                        gatt.disconnect();
                        gatt.close();
                        Logger.verbose("ZY", "error disconnect gatt");
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.connectingGatt = null;
            }
        } else {
            this.connectingGatt = null;
            Log.v("ZY", "1 resetTreadmillInfos " + callback + ";" + newState +
                    ";" + status + ";" + btDevice.getAddress());
            BleManager.getInstance().updateDeviceStateByDevice(btDevice, status, newState);
            // A negative state falls back to the state stored on the device
            int actualState = newState >= 0 ? newState : bleDevice.getRssi();
            if (actualState == BluetoothProfile.STATE_DISCONNECTED) {
                if (status != BluetoothGatt.GATT_SUCCESS && gatt != null) {
                    try {
                        gatt.disconnect();
                        gatt.close();
                        Logger.verbose("ZY", "2 error disconnect gatt");
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                clearConnection(btDevice);
            } else if (actualState == BluetoothProfile.STATE_CONNECTED || actualState == 999) {
                this.gatt = gatt;
                Logger.verbose("ZY", "2 treadmillGatt is " + this.gatt);
                this.connectingGatt = gatt;
                bleDevice.setGatt(gatt);
            }
        }
        // Each path ends by posting status and newState to the listener on the main thread,
        // including the synthetic disconnect from MSG_DISCONNECT.
        if (callback == null) {
            return;
        }
        final String address = btDevice.getAddress();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceScanned(address, status, newState);
            }
        });
    }

    /**
     * MSG_START goes first, so BleManager.disconnectAll runs on the handler thread before the
     * delayed runnable 200 ms later drops pending messages and quits the thread. After that,
     * handler is null, so no method that posts to it may be called on this instance.
     */
    public void release() {
        handler.sendEmptyMessage(MSG_START);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                handlerThread.quitSafely();
                handler = null;
                handlerThread = null;
            }
        }, 200);
    }

    /**
     * Returns 0 when a write may start. It returns 2 with no link and 13 when the command
     * characteristic is missing or lacks PROPERTY_WRITE. It returns 7 while queued writes remain,
     * a request is in flight (ready) or setup is pending. For example, a second writeData while
     * the first command's chunks are still queued gets 7.
     */
    private int checkWriteState() {
        int result = 0;
        if (this.gatt == null) {
            result = 2;
        } else {
            if (this.cmdCharacteristic == null) {
                result = 13;
            } else if ((this.cmdCharacteristic.getProperties()
                    & BluetoothGattCharacteristic.PROPERTY_WRITE) <= 0) {
                result = 13;
            } else if (!this.commandQueue.isEmpty()
                    || this.ready
                    || this.pendingQueue != null) {
                result = 7;
            }
        }
        return result;
    }

    /**
     * Only Command objects are built and written; any other data is ignored with no callback. A
     * refused write is reported to the given listener with the checkWriteState code, or 7 if the
     * first chunk cannot be queued.
     */
    public void writeData(Object data, StateListener callback) {
        int state = checkWriteState();
        if (state != 0) {
            this.notifyCallback(false, state, callback);
            return;
        }
        if (data instanceof Command) {
            byte[] cmd = ((Command) data).build();
            if (!writeChunks(this.cmdCharacteristic, cmd, callback)) {
                this.notifyCallback(false, 7, callback);
                return;
            }
        }

    }

    /**
     * Synchronized on the instance together with sendNextCommand, so adding and polling do not
     * interleave; it always returns true.
     */
    private synchronized boolean enqueueCommand(@NonNull GattRequest request) {
        this.commandQueue.add(request);
        this.sendNextCommand();
        return true;
    }

    // Splits the data into packets of at most 20 bytes and queues each one
    private boolean writeChunks(BluetoothGattCharacteristic in, byte[] data, StateListener callback) {
        // Ceiling division: 45 bytes give (44 / 20) + 1 = 3 packets of 20, 20 and 5 bytes; 40
        // bytes give 2 packets, and since 40 % 20 is 0, both are 20 bytes.
        int numPackets = (data.length - 1) / 20 + 1;
        boolean result = false;
        for (int index = 0; index < numPackets; index++) {
            int chunkLen = index == numPackets - 1 && data.length % 20 > 0 ?
                    data.length % 20 : 20;
            byte[] chunk = HexUtils.copyRange(data, index * 20, chunkLen);
            // The first packet is only queued while nothing is queued, setup is done and ready
            // is clear; later packets follow it in the queue. The loop stops at the first packet
            // that fails, and false is returned.
            boolean queueEmpty = this.commandQueue.isEmpty();
            boolean notReady = !this.ready;
            boolean noPending = this.pendingQueue == null;
            // The first enqueue normally starts sending, and sendNextCommand sets ready, so later
            // packets skip the check, which would otherwise refuse them.
            result = (index > 0 || (queueEmpty && notReady && noPending))
                    && this.enqueueCommand(GattRequest.write(in, chunk, callback));
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Issues at most one request. Setup requests from pendingQueue come before commands from
     * commandQueue, and nothing happens while ready is set. Completion is signalled elsewhere:
     * onDescriptorWrite, MSG_WRITE_DONE or MSG_COMMAND_TIMEOUT clear ready and call back here.
     */
    private synchronized void sendNextCommand() {
        if (this.ready) {
            return;
        }
        GattRequest request = this.pendingQueue != null ? this.pendingQueue.poll() : null;
        if (request == null) {
            // Ending initialization sets pendingQueue to null, which is the point at which
            // checkWriteState stops returning 7 for a new link.
            if (initializing) {
                initializing = false;
                pendingQueue = null;
            }
            request = this.commandQueue.poll();
            if (request == null) {
                return;
            }
            waitingReply = true;
        } else {
            waitingReply = false;
        }
        boolean executed = false;
        // Set before the request starts, so any call arriving while it is in flight returns at
        // once.
        ready = true;
        if (waitingReply) {
            currentListener = request.callback;
            // Only commands get the 2 s timeout; setup steps rely on onDescriptorWrite, which
            // drops the device on failure.
            handler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, COMMAND_TIMEOUT_MS);
        } else {
            currentListener = null;
        }
        switch (request.type) {
            case WRITE:
                BluetoothGattCharacteristic cha = request.characteristic;
                cha.setValue(request.value);
                // Every request except one on notifyCharacteristic sets the write type stored in
                // the request.
                if (request.characteristic != notifyCharacteristic)
                    cha.setWriteType(request.writeType);
                if (request.value != null)
                    Logger.debug("wbj", "WRITE......." + HexUtils.toHexString(request.value));
                executed = writeCharacteristic(cha);
                break;
            case ENABLE_NOTIFICATIONS:
                executed = enableNotification(request.characteristic);
                Logger.verbose("ZY", "notification enable " + executed);
                break;
            case ENABLE_INDICATIONS:
                executed = enableIndication(request.characteristic);
                break;
        }
        // When a request cannot be started, its timeout is cancelled and a command failure is
        // reported. Then ready is cleared and the next request is tried, so each failure uses up
        // one queue entry and the recursion ends when both queues are empty.
        if (!executed) {
            if (waitingReply) {
                handler.removeMessages(MSG_COMMAND_TIMEOUT);
                notifyCallback(false, 12, request.callback);
            }
            ready = false;
            sendNextCommand();
        } else {
            // Success is reported as soon as the write or descriptor write is accepted, with code
            // 12. A failure reported later by onCharacteristicWrite, or a timeout with code 6,
            // gives the listener a second result.
            notifyCallback(true, 12, request.callback);
        }
    }

    /**
     * Requires PROPERTY_NOTIFY, turns on local notification delivery, and then writes
     * ENABLE_NOTIFICATION_VALUE to the client configuration descriptor. It returns false when that
     * descriptor is absent.
     */
    private boolean enableNotification(BluetoothGattCharacteristic inCharacteristic) {
        if (this.gatt == null || inCharacteristic == null) {
            return false;
        }
        if ((inCharacteristic.getProperties()
                & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return false;
        }
        Logger.debug("ZY", "gatt.setCharacteristicNotification("
                + inCharacteristic.getUuid() + ", true)");
        this.gatt.setCharacteristicNotification(inCharacteristic, true);
        BluetoothGattDescriptor descriptor = inCharacteristic
                .getDescriptor(BleUuids.CLIENT_CONFIG_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return writeDescriptor(descriptor);
        }
        return false;
    }

    /**
     * Does not check PROPERTY_INDICATE; handleServicesDiscovered only queues this request after
     * finding that property.
     */
    private boolean enableIndication(BluetoothGattCharacteristic inCharacteristic) {
        if (this.gatt == null || inCharacteristic == null) {
            return false;
        }
        this.gatt.setCharacteristicNotification(inCharacteristic, true);
        BluetoothGattDescriptor descriptor = inCharacteristic
                .getDescriptor(BleUuids.CLIENT_CONFIG_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            return writeDescriptor(descriptor);
        }
        return false;
    }

    /**
     * The parent characteristic's write type is set to default just for this call and restored
     * afterwards, so command writes keep their own type.
     */
    private boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (this.gatt == null || descriptor == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        int prevType = characteristic.getWriteType();
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        boolean result = this.gatt.writeDescriptor(descriptor);
        characteristic.setWriteType(prevType);
        return result;
    }

    /**
     * Accepts write or write-without-response, unlike checkWriteState, which requires
     * PROPERTY_WRITE on the command characteristic.
     */
    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (this.gatt == null || characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE |
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            return false;
        }
        Logger.debug("wbj", "WRITE......." + HexUtils.toHexString(characteristic.getValue()));
        return this.gatt.writeCharacteristic(characteristic);
    }

    /**
     * Only notifications from the input characteristic (CHAR_THREE_UUID) reach the dispatcher;
     * others are dropped.
     */
    private void onCharacteristicNotify(BluetoothGattCharacteristic characteristic) {
        UUID charUuid = characteristic.getUuid();
        if (BleUuids.CHAR_THREE_UUID.equals(charUuid)) {
            postCharacteristicValue(characteristic);
        }
    }

    /**
     * The value is moved to the handler thread, so PacketDispatcher.dispatch runs there and not on
     * the binder thread; if dataHelper is null, nothing is posted.
     */
    private void postCharacteristicValue(BluetoothGattCharacteristic characteristic) {
        if (this.dataHelper != null) {
            Message message = this.handler.obtainMessage(MSG_CHARACTERISTIC_DATA);
            message.obj = characteristic.getValue();
            this.handler.sendMessage(message);
        }
    }

    /**
     * Runs every message on the handler thread; returning false lets the Handler also run its own
     * handleMessage.
     */
    public class GattMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Write completion from onCharacteristicWrite: clearing ready releases the next
                // chunk or command.
                case MSG_WRITE_DONE:
                    TreadmillGattManager.this.ready = false;
                    sendNextCommand();
                    break;
                // Disconnect requested by disconnect or disconnect2 is processed as a successful
                // STATE_DISCONNECTED change, which for a known device clears the connection.
                case MSG_DISCONNECT:
                    BluetoothGatt gatt = (BluetoothGatt) msg.obj;
                    if (gatt != null) {
                        Log.v("ZY", "4 resetTreadmillInfos MSG_DISCONNECT_ACTION");
                        TreadmillGattManager.this.handleConnectionState(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                    }
                    break;
                // The type of msg.obj tells the two connect paths apart: a BleDevice comes from
                // connect and a BluetoothGatt from connectDevice.
                case MSG_CONNECT_TIMEOUT:
                    connectingGatt = null;
                    Log.v("ZY", "connect timeout mMacGatt null");
                    if (msg.obj instanceof BleDevice) {
                        BleDevice bleDevice = (BleDevice) msg.obj;
                        TreadmillGattManager.this.resetBleDevice(bleDevice);
                    } else if (msg.obj instanceof BluetoothGatt) {
                        BluetoothGatt gatt2 = (BluetoothGatt) msg.obj;
                        TreadmillGattManager.this.handleConnectTimeout(gatt2);
                    }
                    break;
                case MSG_RESERVED_103:
                    break;
                case MSG_RESERVED_102:
                    break;
                // Posted by scanReceiver 1 s after link loss; msg.obj is the device from the
                // broadcast.
                case MSG_ACL_DISCONNECTED:
                    Log.v("ZY", "5 resetTreadmillInfos MSG_DISCONNECT_ACTION");
                    final BluetoothDevice device = (BluetoothDevice) msg.obj;
                    resetDeviceInfo(device);
                    break;
                // The timed-out command is reported with code 6 and is not resent; clearing ready
                // moves straight on to the next queued request.
                case MSG_COMMAND_TIMEOUT:
                    TreadmillGattManager.this.notifyCallback(false, 6, currentListener);
                    TreadmillGattManager.this.ready = false;
                    if (retryCount == 0) {
                        retryCount = 0;
                    }
                    sendNextCommand();
                    break;
                // First step of release, so devices are disconnected before the thread stops.
                case MSG_START:
                    BleManager.getInstance().disconnectAll();
                    break;
                // msg.obj is the byte array captured by postCharacteristicValue when the
                // notification arrived.
                case MSG_CHARACTERISTIC_DATA:
                    byte[] data = (byte[]) msg.obj;
                    if (dataHelper != null) {
                        TreadmillGattManager.this.dataHelper.dispatch(data);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
