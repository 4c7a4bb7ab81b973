package app.util;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The id this TV logs in and checks updates with: the MAC of its ethernet or wifi interface as
 * twelve upper-case hex digits, else ANDROID_ID.
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length != 6 || !(ni.getName().startsWith("eth") || ni.getName().startsWith("wlan"))) {
                    continue;
                }
                StringBuilder id = new StringBuilder();
                for (byte b : mac) {
                    id.append(String.format("%02X", b & 0xFF));
                }
                return id.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
