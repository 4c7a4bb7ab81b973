/*
 * Ends scans when the delayed messages queued by BleManager arrive on its handler thread:
 * MSG_STOP_LE_SCAN calls setScanning(false) and MSG_STOP_DISCOVERY calls stopDiscovery on the
 * singleton, and other codes are ignored.
 */
package app.ble.core;

import android.os.Handler;
import android.os.Message;

public class ScanTimeoutHandler implements Handler.Callback {
    public static final int MSG_STOP_LE_SCAN = 100;
    public static final int MSG_STOP_DISCOVERY = 101;

    @Override
    public boolean handleMessage(Message message) {
        BleManager manager = BleManager.getInstance();
        switch (message.what) {
            case MSG_STOP_LE_SCAN:
                manager.setScanning(false);
                break;
            case MSG_STOP_DISCOVERY:
                manager.stopDiscovery();
                break;
            default:
                break;
        }
        return false;
    }
}
