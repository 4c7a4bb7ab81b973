/*
 * Stands in for the BLE trampoline that the app scans for, connects to, commands and reads jumps
 * from, and for what Android supplies around it and Robolectric does not: a TV with Bluetooth LE
 * switched on, and the bound BleService's binder handed to BleManager. It works through
 * Robolectric's Bluetooth shadows, so the app's own BLE code runs unchanged. The trampoline
 * advertises a complete local name and manufacturer data "F0"; its GATT service 0x0001 takes
 * 20-byte command frames (A8 op data ... checksum) on 0x0002 and answers each by echoing its opcode
 * as a notification (or, on the model that indicates, an indication) on 0x0003 (CCCD 0x2902),
 * where, once switched on, sensor frames also go.
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.cynora.pbj.bluetooth.BleService;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowPackageManager;

public final class TrampolineStandIn {

    public static final String NAME = "Trampoline_1";
    public static final String MAC = "F0:46:30:00:00:01";
    static final UUID SERVICE = uuid16(0x0001);
    static final UUID WRITE = uuid16(0x0002);
    static final UUID NOTIFY = uuid16(0x0003);
    static final UUID CCCD = uuid16(0x2902);
    static final int OP_ACK = 0x04, OP_NAME = 0x21, OP_SETTING = 0x22, OP_SWITCH = 0x24, SWITCH_ON = 0x11;
    /** HCI "connection timeout": the status Android reports when a link is lost. */
    static final int LINK_LOST = 8;

    private static TrampolineStandIn installed;

    public final BluetoothDevice device;
    public final String name;
    /** Battery level in percent, the answer to the setting query. */
    public volatile int battery = 80;
    /** The model whose input characteristic indicates (acknowledged) instead of notifying; set before connecting. */
    public volatile boolean indicates;
    private final Application app;
    private volatile Link link;
    private volatile boolean started;
    private int sequence;

    private TrampolineStandIn(Application app, BluetoothDevice device, String name) {
        this.app = app;
        this.device = device;
        this.name = name;
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * The TV's Bluetooth LE hardware, switched on, with this trampoline advertising in range, and
     * BleService hosted. Call it before the app's Bluetooth init (SportsApplication.onCreate ->
     * BleSdk.init), which reads the features and binds the service once.
     */
    public static TrampolineStandIn install(Application app) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        packages.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        installed = new TrampolineStandIn(app, adapter.getRemoteDevice(MAC), NAME);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(installed.advertisement());
        hostBleService(app);
        return installed;
    }

    public static TrampolineStandIn installed() {
        return installed;
    }

    /**
     * Android's part in BleManager's bindService(BleService): the service is created and the binder
     * from its onBind is what every bind of it then receives.
     */
    public static void hostBleService(Application app) {
        Intent intent = new Intent(app, BleService.class);
        IBinder binder = Robolectric.buildService(BleService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class), binder);
    }

    /** Flags, complete local name, then manufacturer data: company 0x4630 ("F0") and the MAC's last 4 bytes. */
    private ScanResult advertisement() {
        byte[] text = name.getBytes();
        String[] mac = device.getAddress().split(":");
        ByteBuffer adv = ByteBuffer.allocate(3 + 2 + text.length + 8);
        adv.put(new byte[]{2, 0x01, 0x06});
        adv.put((byte) (text.length + 1)).put((byte) 0x09).put(text);
        adv.put((byte) 7).put((byte) 0xFF).put((byte) 0x30).put((byte) 0x46);
        for (int i = 2; i < 6; i++) {
            adv.put((byte) Integer.parseInt(mac[i], 16));
        }
        return new ScanResult(device, ScanRecord.parseFromBytes(adv.array()), -50, SystemClock.elapsedRealtimeNanos());
    }

    /** connectGatt reached the trampoline: the link comes up a moment later, on the main looper. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link next = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(next);
        shadow.addDiscoverableService(next.service);
        shadow.allowCharacteristicNotification(next.notify);
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    public boolean isConnected() {
        return link != null;
    }

    /** True between an acknowledged switch-on and switch-off (or the link going down). */
    public boolean isStarted() {
        return started;
    }

    /**
     * Jumps n times, one every paceMs, while started: a ground frame, paceMs/2 later an air frame
     * (v2c != 0), paceMs/2 later the landing (v2c = 0), which the app counts. Real time passes
     * between frames (the app times jumps with System.currentTimeMillis) and, on the main thread,
     * the main looper's clock moves on with it. Returns the jumps made before a stop or lost link.
     */
    public int jump(int n, long paceMs) {
        int air = (int) Math.min(Math.max(1, paceMs / 2), Short.MAX_VALUE);
        int done = 0;
        while (done < n && frame(done, 0, 0)) {
            pause(paceMs / 2);
            if (!frame(done + 1, 0, air)) {
                break;
            }
            pause(paceMs - paceMs / 2);
            if (!frame(done + 1, 0, 0)) {
                break;
            }
            done++;
        }
        return done;
    }

    /** The trampoline drops the link: Android reports it lost and broadcasts the ACL disconnect. */
    public void dropLink() {
        Link lost = link;
        if (lost != null) {
            lost.down();
            lost.client.onConnectionStateChange(lost.gatt, LINK_LOST, BluetoothProfile.STATE_DISCONNECTED);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
    }

    /** Sensor frame: header, sequence, nine big-endian int16 (v0a..v2c): v2a jumps so far, v2c air time in ms. */
    private boolean frame(int v2a, int v2b, int v2c) {
        Link current = link;
        if (!started || current == null) {
            return false;
        }
        ByteBuffer frame = ByteBuffer.allocate(20);
        frame.put((byte) 0).put((byte) sequence++).position(14);
        frame.putShort((short) v2a).putShort((short) v2b).putShort((short) v2c);
        return current.send(frame.array());
    }

    /** Real time (Robolectric's SystemClock.sleep only moves the fake clock), plus the main looper's clock. */
    private static void pause(long ms) {
        boolean main = Looper.myLooper() == Looper.getMainLooper();
        for (long left = ms; left > 0; left -= 10) {
            long step = Math.min(10, left);
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (main) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            }
        }
    }

    /** Answers a command frame (A8 op data ... checksum) by echoing its opcode. */
    private void answer(Link to, byte[] command) {
        if (command == null || command.length != 20 || (command[0] & 0xFF) != 0xA8 || checksum(command) != command[19]) {
            return;
        }
        int op = command[1] & 0xFF;
        byte[] reply = new byte[20];
        reply[0] = command[0];
        reply[1] = command[1];
        if (op == OP_SWITCH) {
            started = command[2] == SWITCH_ON;
            reply[2] = command[2];
        } else if (op == OP_NAME) {
            byte[] text = name.getBytes();
            System.arraycopy(text, 0, reply, 2, Math.min(text.length, 14));
        } else if (op == OP_SETTING) {
            reply[2] = (byte) battery;
        } else if (op != OP_ACK) {
            return;
        }
        reply[19] = checksum(reply);
        to.send(reply);
    }

    private static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < 19; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    /**
     * One GATT link: the trampoline's side of the shadow BluetoothGatt, which calls it and which it
     * forwards to the app's callback. Android reports each state once, so repeats after the link
     * went down are dropped.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback client;
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                indicates ? BluetoothGattCharacteristic.PROPERTY_INDICATE : BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        volatile boolean up;
        volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback client) {
            this.gatt = gatt;
            this.client = client;
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
        }

        void down() {
            up = false;
            notifying = false;
            if (link == this) {
                link = null;
                started = false;
            }
        }

        synchronized boolean send(byte[] value) {
            if (!up || !notifying) {
                return false;
            }
            notify.setValue(value);
            client.onCharacteristicChanged(gatt, notify, value);
            return true;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                up = true;
                link = this;
            } else if (up) {
                down();
            } else {
                return;
            }
            client.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            client.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CCCD)) {
                notifying = Arrays.equals(descriptor.getValue(), indicates
                        ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            client.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] command = characteristic.getValue();
            client.onCharacteristicWrite(gatt, characteristic, status);
            if (characteristic == write) {
                answer(this, command);
            }
        }
    }
}
