/*
 * Keeps one process-wide registry of Bluetooth devices and drives scanning, connecting and command
 * traffic for it through a bound BleService. initialize must run first: it resolves the adapter,
 * seeds the list with named bonded devices, starts a handler thread whose delayed messages end
 * scans, and binds the service, which arrives later in serviceConnection. Scan results from either
 * LE callback flow through updateBleDevice into addDevice and out to the scan listener on the main
 * thread. Connection changes reported through updateDeviceState reorder the list, so connected and
 * newly bonded entries sit at the front. The device list is guarded by a read-write lock, while
 * the scan flags, busy flag and listeners are plain fields.
 */
package app.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.bluetooth.device.BleDevice;
import app.bluetooth.packet.Packet;
import app.bluetooth.packet.SwitchPacket;
import app.bluetooth.listener.DeviceInfoListener;
import app.bluetooth.listener.DeviceListener;
import app.bluetooth.listener.PacketListener;
import app.bluetooth.listener.StateListener;
import app.bluetooth.util.Logger;
import app.bluetooth.util.MainThread;

import com.cynora.pbj.bean.DeviceInfo;
import com.cynora.pbj.bluetooth.BleService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BleManager {

    public static final String TAG = "b";
    /**
     * Six seconds; startScan copies it into scanDuration when no timeout is given.
     */
    public static final long DEFAULT_SCAN_TIMEOUT = 6 * 1000;
    public static final long RECONNECT_DELAY = 1000 * 4;

    public static class ConnectState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_INVALID = -1;
    }

    public static BleManager instance;

    /**
     * Set only by serviceConnection once the bind completes, and cleared on disconnect or release;
     * until then connect calls return false and sendCommand reports code 2.
     */
    public BleService bleService;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothManager bluetoothManager;
    public WeakReference<Context> contextRef;

    public PacketListener eventListener;
    public StateListener operationCallback;

    /**
     * Runs on handlerThread and delivers the scan-timeout messages to ScanTimeoutHandler; it is
     * null before initialize and after release, and the scan start and stop methods use it without
     * a null check.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    public DeviceListener connectListener;
    /**
     * Passed into each DeviceInfo reported by updateBleDevice; startScan overwrites it (200 when
     * none is given) and connectWithInfo sets it from the chosen device's signal.
     */
    public int scanMode = 1;
    /**
     * Low-latency settings for BluetoothLeScanner; left null below Lollipop, where only the legacy
     * startLeScan path runs.
     */
    public ScanSettings scanSettings;

    /**
     * Set from SwitchPacket contents in dispatchPacket and cleared by connection changes and
     * disconnects; while true, sendCommand drops most commands.
     */
    public boolean busy = false;
    /**
     * Ordered: connected or newly bonded entries move to the front, and unbonded ones that lose
     * their bond or disconnect go to the end; getDevices hands out a copy taken under the read
     * lock.
     */
    public final List<BleDevice> devices = new ArrayList<>();

    // Scan properties
    public boolean scanning = false;
    /**
     * Receives device infos and onDone on the main thread; cancelScan nulls it first, so the stop
     * it triggers produces no onDone.
     */
    public DeviceInfoListener scanListener;
    // 0 for ble, 1 for bluetooth, -1 once scanning stopped
    public int scanType = 0;
    public long scanDuration = DEFAULT_SCAN_TIMEOUT;
    // 线程同步
    public final ReadWriteLock lock = new ReentrantReadWriteLock(false);

    /**
     * Takes the service only when the binder is a BleService.LocalBinder; any other binder leaves
     * bleService unchanged.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.verbose(TAG, "before bleservice connected");
            if (service instanceof BleService.LocalBinder) {
                bleService = ((BleService.LocalBinder) service).getService();
                Logger.verbose(TAG, "bleservice connected");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
            Logger.error(TAG, "ble service disconnected");
        }
    };

    /**
     * Builds the low-latency scan settings once; the scan mode passed to startScan does not change
     * them.
     */
    public BleManager() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            scanSettings = builder.build();
        }
    }

    private void unlockRead() {
        lock.readLock().unlock();
    }

    private void unlockWrite() {
        lock.writeLock().unlock();
    }

    public void onStateChanged(int state) {}

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (null == instance) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    private void lockRead() {
        lock.readLock().lock();
    }

    /**
     * Prunes the list before a scan, keeping entries that are bonded or are LE devices whose
     * stored state is STATE_CONNECTED (2). The read lock is released before the write lock is
     * taken because a ReentrantReadWriteLock cannot upgrade a held read lock; trying would block
     * forever.
     */
    private void filterDevices() {
        lockRead();
        List<BleDevice> copyDevices = new ArrayList<>();
        for (BleDevice device : devices) {
            if (device.queryBondState() == BluetoothDevice.BOND_BONDED ||
                    (device.getType() == BluetoothDevice.DEVICE_TYPE_LE && device.getRssi() == 2)) {
                copyDevices.add(device);
            }
        }
        unlockRead();
        lockWrite();
        devices.clear();
        if (copyDevices.size() > 0) {
            devices.addAll(copyDevices);
        }
        unlockWrite();

    }

    private void lockWrite() {
        lock.writeLock().lock();
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    /**
     * The copy lets callers iterate without holding the lock; the BleDevice objects inside are the
     * same ones the manager keeps.
     */
    public List<BleDevice> getDevices() {
        lockRead();
        List<BleDevice> newDevices = new ArrayList<>(devices);
        unlockRead();
        return newDevices;
    }

    /**
     * Returns the first LE entry whose stored state equals STATE_CONNECTED (2), or null.
     */
    public BleDevice getConnectedDevice() {
        lockRead();
        for (BleDevice device : devices) {
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE &&
                    device.getRssi() == BluetoothProfile.STATE_CONNECTED) {
                unlockRead();
                return device;
            }
        }
        unlockRead();
        return null;
    }

    public int getScanType() {
        return scanType;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isDiscovering() {
        return bluetoothAdapter.isDiscovering();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setScanType(int type) {
        scanType = type;
    }

    /**
     * Returns false only when the system has no BluetoothManager; a device lacking LE or classic
     * Bluetooth still returns true but leaves bluetoothAdapter null, so isBluetoothEnabled stays
     * false.
     */
    public boolean initialize(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        // Only the application context is kept, weakly, for the receiver registered in
        // enableBluetooth.
        this.contextRef = new WeakReference<>(applicationContext);

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        if (bluetoothManager == null) {
            return false;
        }
        if (hasBleFeature(applicationContext)) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        loadBondedDevices();
        // The thread, handler and service bind are created together once, until release nulls
        // handlerThread, so repeated initialize calls only refresh the adapter and the bonded
        // list.
        if (handlerThread == null) {
            // 创建一个专门的线程处理扫描超时消息
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new ScanTimeoutHandler());
            Intent startServiceIntent = new Intent(context, BleService.class);
            // Binding is asynchronous: bleService stays null until onServiceConnected runs.
            context.bindService(startServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            Logger.verbose(TAG, "bind bleservice");
        }
        return true;
    }

    /**
     * Returns the first entry with exactly this address, or null for a null or empty address.
     */
    public BleDevice getDeviceByAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        lockRead();
        for (BleDevice device : devices) {
            if (device.getAddress().equals(address)) {
                unlockRead();
                return device;
            }
        }
        unlockRead();
        return null;
    }

    //    使用蓝牙 SDK 特性 用于扫描
    public final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, int rssi, final byte[] scanRecord) {
            ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
            updateBleDevice(record, bluetoothDevice);
        }
    };

    public BluetoothLeScanner leScanner;
    // 使用BluetoothLeScanner 需要VERSION_CODES.LOLLIPOP以上
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        @SuppressLint("HandlerLeak")
        public void onScanResult(int callbackType, ScanResult scanResult) {
            // Results without a scan record are skipped; the raw bytes are reparsed so both scan
            // paths hand updateBleDevice the same record type.
            if (scanResult != null && scanResult.getScanRecord() != null) {
                ScanRecord record =  ScanRecord.parseFromBytes(scanResult.getScanRecord().getBytes());
                updateBleDevice(record, scanResult.getDevice());
            }
        }
    };
    private boolean hasBleFeature(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * Clears busy even when no service is bound, so later commands are not held back.
     */
    private void disconnectBleDevice(BleDevice bleDevice) {
        Logger.verbose("KT", "3 disconnect start " + bleService);
        busy = false;
        if (bleService != null) {
            bleService.disconnect(bleDevice);
        }
    }

    /**
     * Matches by address, so a fresh BluetoothDevice object for the same hardware finds the stored
     * entry.
     */
    public BleDevice getDeviceFor(BluetoothDevice systemDevice) {
        if (systemDevice == null) {
            return null;
        }
        lockRead();
        for (BleDevice device : devices) {
            if (device.getAddress().equals(systemDevice.getAddress())) {
                unlockRead();
                return device;
            }
        }
        unlockRead();
        return null;
    }

    /**
     * Finds the stored entry for this address (the last match if duplicates exist). When the
     * system's bond state differs from the cached one, it refreshes the entry and repositions it:
     * a lost bond marks it disconnected and moves it to the end, and a new bond moves it to the
     * front, so [A, B, C] with C newly bonded becomes [C, A, B]. Returns null when the address is
     * not listed, which tells addDevice to create an entry.
     */
    private BleDevice syncBondState(BluetoothDevice systemDevice) {
        lockRead();
        BleDevice device = null;
        boolean contains = false;
        for (BleDevice ble : devices) {
            if (ble.getAddress().equals(systemDevice.getAddress())) {
                device = ble;
                contains = true;
            }
        }
        unlockRead();
        int deviceBondState = systemDevice.getBondState();
        if (contains && deviceBondState != device.getBondState()) {
            device.refreshBondState();

            if (deviceBondState == BluetoothDevice.BOND_NONE) {
                lockWrite();
                device.setRssi(BluetoothProfile.STATE_DISCONNECTED);
                devices.remove(device);
                devices.add(device);
                unlockWrite();
            } else if (deviceBondState == BluetoothDevice.BOND_BONDED) {
                lockWrite();
                int indexBonded = devices.indexOf(device);
                if (indexBonded > 0) {
                    devices.remove(device);
                    devices.add(0, device);
                }
                unlockWrite();
            }
        }
        return device;
    }

    /**
     * Replaces the whole list, dropping scan-found entries, with bonded devices that have a name;
     * unnamed bonded devices are skipped, and with no adapter the list ends empty.
     */
    public void loadBondedDevices() {
        lockWrite();
        devices.clear();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> systemDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice systemDevice : systemDevices) {
                if (TextUtils.isEmpty(systemDevice.getName())) {
                    continue;
                }
                BleDevice device = new BleDevice(null, systemDevice);
                devices.add(device);
            }
        }
        unlockWrite();
    }

    // 返回 0 成功, 1 蓝牙未开启, 9 正在扫描
    public int startScan(@Nullable Integer scanMode, @Nullable Integer scanType,
                            @Nullable Long scanTimeout, @Nullable DeviceInfoListener listener) {
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            return 1;
        }
        if (isScanning()) {
            return 9;
        }

        // Only type 1 selects classic discovery; null or any other value means an LE scan.
        if (scanType != null && scanType == 1) {
            this.scanType = scanType;
        } else {
            this.scanType = 0;
        }
        scanListener = listener;
        this.scanMode = scanMode == null ? 200 : scanMode;
        this.scanDuration = scanTimeout == null ? DEFAULT_SCAN_TIMEOUT : scanTimeout;
        // Drops entries that are neither bonded nor connected, so results from earlier scans do
        // not linger in the list.
        filterDevices();
        // 只扫描指定类型的port
        if (this.scanType == 0) {
            setScanning(true);
        } else {
            startDiscovery();
        }
        return 0;
    }
    /**
     * Returns at once when the flag already has the requested value. Starting queues
     * MSG_STOP_LE_SCAN after scanDuration, replacing any pending one, so with the 6000 ms default
     * the scan ends six seconds later through ScanTimeoutHandler.
     */
    public void setScanning(boolean scanning) {
        if (this.scanning == scanning) {
            return;
        }
        this.scanning = scanning;
        if (scanning) {
            handler.removeMessages(ScanTimeoutHandler.MSG_STOP_LE_SCAN);
            handler.sendEmptyMessageDelayed(ScanTimeoutHandler.MSG_STOP_LE_SCAN, scanDuration);
            if (bluetoothAdapter != null) {
                // Up to API 23 the legacy startLeScan is used; newer versions fetch the
                // BluetoothLeScanner afresh and keep it in leScanner for the stop path.
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    bluetoothAdapter.startLeScan(leScanCallback);
                } else {
                    leScanner = bluetoothManager.getAdapter().getBluetoothLeScanner();
                    leScanner.startScan(null, scanSettings, scanCallback);
                }
            }
        } else {
            // Setting -1 makes updateBleDevice ignore results that still arrive before the stop
            // takes effect.
            scanType = -1;
            // onDone is posted before the scan is stopped; it runs on the main thread and rereads
            // scanListener there, so a listener cleared in the meantime gets nothing.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (scanListener != null) {
                        scanListener.onDone();
                    }
                }
            });

            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (bluetoothManager != null) {
                    bluetoothManager.getAdapter().stopLeScan(leScanCallback);
                }
            } else if (leScanner != null && BleManager.getInstance().isBluetoothEnabled()) {
                leScanner.stopScan(scanCallback);
            }

        }
    }

    /**
     * Accepts a result only while scanType is 0, the device has a name and the record parsed. It
     * then registers or refreshes the entry and posts a DeviceInfo carrying the record's mode and
     * the current scanMode.
     */
    private void updateBleDevice(ScanRecord scanRecord, @NonNull final BluetoothDevice bluetoothDevice) {
        String deviceName = bluetoothDevice.getName();
        Logger.debug("hrl", "updateBleDevice+++++"+ deviceName);
        if (!TextUtils.isEmpty(deviceName) && scanType == 0 && scanRecord != null) {
            addDevice(scanRecord, bluetoothDevice);
            if (scanListener != null) {
                final DeviceInfo deviceInfo = new DeviceInfo(bluetoothDevice.getName(),
                        bluetoothDevice.getAddress(), scanRecord.getMode(), scanMode);
                // The listener is checked again on the main thread because cancelScan may clear it
                // before the post runs.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanListener != null) {
                            scanListener.onDeviceInfo(deviceInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the first entry with this address; a null or unknown address matches nothing and falls
     * back to the service-wide disconnect().
     */
    public void disconnectByAddress(String address) {
        busy = false;
        BleDevice device = null;
        lockRead();
        for (BleDevice ble : devices) {
            if (ble.getAddress().equals(address)) {
                device = ble;
                break;
            }
        }
        unlockRead();
        Logger.verbose("KT", "2 disconnect start " + device);
        if (device != null) {
            disconnectBleDevice(device);
        } else {
            Log.v("KT", "disconnect by address no bean " + bleService);
            if (bleService != null) {
                bleService.disconnect();
            }
        }
    }

    public void clearDevices() {
        lockWrite();
        devices.clear();
        unlockWrite();
    }

    /**
     * A known address returns its entry after the bond-state sync, without storing the new scan
     * record; only unknown addresses are appended.
     */
    public BleDevice addDevice(ScanRecord scanRecord, BluetoothDevice bluetoothDevice) {
        BleDevice device = syncBondState(bluetoothDevice);
        if (device != null) {
            return device;
        }
        lockWrite();
        device = new BleDevice(scanRecord, bluetoothDevice);
        devices.add(device);
        unlockWrite();
        return device;
    }

    /**
     * Same lookup as above; the gatt is attached only to a newly created entry, and an existing
     * one keeps whatever gatt it had.
     */
    public BleDevice addDevice(ScanRecord scanRecord, BluetoothDevice bluetoothDevice, BluetoothGatt gatt) {
        BleDevice device = syncBondState(bluetoothDevice);
        if (device != null) {
            return device;
        }
        lockWrite();
        device = new BleDevice(scanRecord, bluetoothDevice);
        if (gatt != null) {
            device.setGatt(gatt);
        }
        devices.add(device);
        unlockWrite();
        return device;
    }

    /**
     * Stops an LE scan without posting onDone, unlike setScanning(false); when Bluetooth is off it
     * returns at once, leaving scanning and the pending timeout untouched.
     */
    public void stopScanning() {
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            return;
        }
        handler.removeMessages(ScanTimeoutHandler.MSG_STOP_LE_SCAN);
        scanType = -1;
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (bluetoothManager != null) {
                bluetoothManager.getAdapter().stopLeScan(leScanCallback);
            }
        } else {
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            }
        }

        scanning = false;
    }

    /**
     * Both flags are cleared whenever a scan was flagged, but onDone, removal of the timeout and
     * cancelDiscovery happen only while the adapter is still discovering.
     */
    public void stopDiscovery() {
        if (!scanning) {
            return;
        }
        scanning = false;
        scanType = -1;
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (scanListener != null) {
                        scanListener.onDone();
                    }
                }
            });

            handler.removeMessages(ScanTimeoutHandler.MSG_STOP_DISCOVERY);
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Because the listener is nulled first, the onDone posted by the stop below finds no listener,
     * so cancelling reports nothing.
     */
    public void cancelScan() {
        scanListener = null;
        if (scanning) {
            if (scanType == 0) {
                setScanning(false);
            } else {
                stopDiscovery();
            }
        }
    }

    /**
     * When the adapter is already discovering, scanning is still set, but no timeout is queued and
     * discovery is not restarted.
     */
    public void startDiscovery() {
        if (scanning) {
            return;
        }
        scanning = true;
        if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
            handler.removeMessages(ScanTimeoutHandler.MSG_STOP_DISCOVERY);
            handler.sendEmptyMessageDelayed(ScanTimeoutHandler.MSG_STOP_DISCOVERY, scanDuration);
            bluetoothAdapter.startDiscovery();
        }
    }

    public void enableBluetooth() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // enable() returning true only means the request started, so bonded devices are
            // reloaded once the adapter reports STATE_ON.
            boolean enabled = bluetoothAdapter.enable();
            if (!enabled) {
                return;
            }
            final Context context = contextRef == null ? null : contextRef.get();
            if (context == null) {
                return;
            }
            // The receiver unregisters itself on STATE_ON or STATE_OFF and ignores the
            // transitional states in between.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        context.unregisterReceiver(this);
                        loadBondedDevices();
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        context.unregisterReceiver(this);
                    }
                }
            }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    /**
     * Closes each non-null GATT while holding only the read lock, since the loop changes the
     * devices but not the list, then empties the list under the write lock. A failing disconnect
     * is caught, so close still runs.
     */
    public void disconnectAll() {
        busy = false;
        lockRead();
        if (devices.size() <= 0) {
            unlockRead();
            return;
        }
        for (BleDevice device : devices) {
            BluetoothGatt gatt = device.getGatt();
            if (gatt != null) {
                Logger.verbose("KT","closeAllBleConnect close gatt");
                try {
                    gatt.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gatt.close();
                device.setGatt(null);
            }
        }
        unlockRead();
        lockWrite();
        devices.clear();
        unlockWrite();
    }

    /**
     * Connections are closed first, then pending timeout messages are dropped, then the thread
     * quits; with handler and handlerThread left null, a later initialize creates them and binds
     * again.
     */
    public void release(@NonNull Context context) {
        if (handlerThread != null) {
            // handlerThread is nulled below, so a second release call does not unbind again.
            context.unbindService(serviceConnection);
            bleService = null;
        }
        disconnectAll();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        handlerThread = null;
        handler = null;
    }

    /**
     * Delivers on the main thread; a per-call listener takes precedence, otherwise
     * operationCallback gets the result, and with neither the result is dropped.
     */
    public void notifyOperationResult(final boolean success, final int state,
                                      final StateListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(success, state);
                } else {
                    if (operationCallback != null) {
                        operationCallback
                                .onStateChanged(success, state);
                    }
                }
            }
        });
    }

    public void clearOperationCallback() {
        operationCallback = null;
    }

    /**
     * Ignored while Bluetooth is off, so the earlier listener stays registered.
     */
    public void setEventListener(PacketListener eventListener) {
        if (isBluetoothEnabled()) {
            this.eventListener = eventListener;
        }
    }

    public void disableBluetoothAdapter() {
        if (isBluetoothEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * A SwitchPacket sets busy from its enabled flag, which gates sendCommand, before the packet
     * reaches eventListener.
     */
    public void dispatchPacket(Packet packet) {
        if (packet instanceof SwitchPacket) {
            busy = ((SwitchPacket) packet).isEnabled();
        }
        if (eventListener != null) {
            eventListener.onPacket(packet);
        }
    }

    public DeviceInfoListener getScanListener() {
        return scanListener;
    }

    public int getScanMode() {
        return scanMode;
    }

    /**
     * The status argument is not used, and only three newState values are handled; any other value
     * is ignored. The entry's rssi field holds its connection state, which getConnectedDevice and
     * filterDevices read.
     */
    public void updateDeviceState(BleDevice bleDevice, int status, final int newState) {
        if (bleDevice == null) {
            return;
        }

        switch (newState) {
            // BluetoothGatt.STATE_CONNECTED is 2. indexOf returns -1 for an unlisted device, which
            // also differs from 0, so remove does nothing and the device is inserted at the front:
            // [A, B] with C connecting becomes [C, A, B].
            case BluetoothGatt.STATE_CONNECTED:
                busy = false;
                bleDevice.setRssi(newState);
                lockWrite();
                int index = devices.indexOf(bleDevice);
                if (index != 0) {
                    devices.remove(bleDevice);
                    devices.add(0, bleDevice);
                }
                unlockWrite();
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                busy = false;
                lockWrite();
                // Only devices without a bond move to the end, while bonded ones keep their place;
                // an unlisted unbonded device gets appended here.
                if (bleDevice.queryBondState() == BluetoothDevice.BOND_NONE) {
                    devices.remove(bleDevice);
                    devices.add(bleDevice);
                }
                bleDevice.setRssi(newState);
                // The gatt is detached under the lock and disconnected and closed after the lock
                // is released.
                BluetoothGatt gatt = bleDevice.getGatt();
                unlockWrite();
                if (gatt != null) {
                    bleDevice.setGatt(null);
                    gatt.disconnect();
                    gatt.close();
                    Logger.verbose("KT","BluetoothProfile.STATE_DISCONNECTED close gatt");
                }
                break;
            // Rolls back a half-finished transition: CONNECTING (1) returns to DISCONNECTED (0),
            // DISCONNECTING (3) returns to CONNECTED (2), and any other state is replaced by -1,
            // the same value as ConnectState.STATE_INVALID.
            case -1:
                busy = false;
                if (bleDevice.getRssi() == BluetoothProfile.STATE_CONNECTING) {
                    bleDevice.setRssi(BluetoothProfile.STATE_DISCONNECTED);
                } else if (bleDevice.getRssi() == BluetoothProfile.STATE_DISCONNECTING) {
                    bleDevice.setRssi(BluetoothProfile.STATE_CONNECTED);
                } else {
                    bleDevice.setRssi(newState);
                }
                break;
        }
    }

    public void updateDeviceStateByDevice(BluetoothDevice gattDevice, int status,
                                          final int newState) {
        updateDeviceState(getDeviceFor(gattDevice), status, newState);
    }

    /**
     * A listed address connects through its stored entry. An unlisted one is resolved with
     * getRemoteDevice, which throws IllegalArgumentException for a malformed address, and is
     * connected by address through the service. Returns false when Bluetooth is off or the service
     * is not bound yet.
     */
    public boolean connectByAddress(String address) {
        if (!isBluetoothEnabled()) {
            return false;
        }
        boolean success = false;
        BleDevice device = null;
        lockRead();
        for (BleDevice ble : devices) {
            if (ble.getAddress().equals(address)) {
                device = ble;
                break;
            }
        }
        unlockRead();
        if (device == null && bluetoothAdapter != null) {
            BluetoothDevice systemDevice = bluetoothAdapter.getRemoteDevice(address);
            Log.v("KT", "connect 3 " + systemDevice + ";address " + address);
            if (systemDevice != null && bleService != null) {
                success = bleService.connect(address, connectListener, systemDevice);
            }
            return success;
        }
        String log = device == null ? "none" : "" + device.getAddress();
        Log.v("KT",
                "connect 3 " + device + ";" + log);
        if (device == null) {
            return false;
        }
        success = connectBleDevice(device);
        return success;
    }

    public boolean connectWithInfo(DeviceInfo deviceInfo) {
        String address = deviceInfo.getMac();
        if (!isBluetoothEnabled()) {
            return false;
        }
        boolean success = false;
        BleDevice device = null;
        lockRead();
        for (BleDevice ble : devices) {
            if (ble.getAddress().equals(address)) {
                device = ble;
                break;
            }
        }
        // The chosen device's signal replaces scanMode before the connect is attempted, whether or
        // not it succeeds.
        scanMode = deviceInfo.getSignal();
        unlockRead();
        if (device == null && bluetoothAdapter != null) {
            BluetoothDevice systemDevice = bluetoothAdapter.getRemoteDevice(address);
            Log.v("KT", "connect 3 " + systemDevice + ";address " + address);
            if (systemDevice != null && bleService != null) {
                success = bleService.connect(address, connectListener, systemDevice);
            }
            return success;
        }
        String log = device == null ? "none" : "" + device.getAddress();
        Log.v("KT",
                "connect 3 " + device + ";" + log);
        if (device == null) {
            return false;
        }
        success = connectBleDevice(device);
        return success;
    }

    public void setConnectListener(DeviceListener callback) {
        this.connectListener = callback;
    }

    private boolean connectBleDevice(BleDevice bleDevice) {
        if (bleService != null) {
            return bleService.connect(bleDevice, connectListener);
        }
        return false;
    }

    /**
     * Later connects pass a null connectListener until setConnectListener is called again.
     */
    public void disposeService() {
        connectListener = null;
        if (bleService != null) {
            bleService.release();
        }
    }

    /**
     * Failures are reported through notifyOperationResult: 1 when Bluetooth is off, 2 when the
     * service is not bound, and 3 for an unknown message code.
     */
    public void sendCommand(int message, Object data, StateListener listener) {
        if (!isBluetoothEnabled()) {
            notifyOperationResult(false, 1, listener);
            return;
        }
        if (bleService == null) {
            Logger.verbose("Ble", "bleService null");
            notifyOperationResult(false, 2, listener);
            return;
        }
        switch (message) {
            case 12:
            case 13:
            case 14:
            case 20:
            case 22:
            case 26:
                // 14 和 26 在忙碌时也发送
                if (!busy || message == 14 || message == 26) {
                    bleService.send(data, listener);
                }
                break;
            // Message 21 is sent regardless of busy.
            case 21:
                bleService.send(data, listener);
                break;
            default:
                notifyOperationResult(false, 3, listener);
        }
    }
}
