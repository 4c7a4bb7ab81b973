/*
 * Reads device and app identity for request headers and diagnostics. It takes the brand, model and
 * OS release from Build, and the version name and version code from PackageManager. getUserAgent
 * joins these into one slash-separated string, taking the version name from the application
 * context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sellevan.tv.SportsApplication;

import app.core.LoginManager;

public final class DeviceInfo2 {
    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }
    /**
     * 获得手机型号
     *
     * @return model string
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获得操作系统版本
     *
     * @return version number string
     */
    public static String getOsVersion() {
        String release = android.os.Build.VERSION.RELEASE;
        return release;
    }

    public static String getVersionInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            long code;
            // getLongVersionCode is available from API 28; older releases use the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                code = info.getLongVersionCode();
            } else {
                code = info.versionCode;
            }
            // For example, version name 1.2 with code 12 gives "1.2;12". If the package lookup
            // fails, the method returns null.
            return info.versionName + ";" + code;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUserAgent() {
        Context context = LoginManager.instance(null).getAppContext();
        String deviceId = "";
        // Without a context the version part stays empty. The context must be a SportsApplication
        // for the cast to succeed.
        if (context != null) {
            SportsApplication app = (SportsApplication) context;
            deviceId = app.getVersionName();
        }
        String brand = DeviceInfo2.getBrand();
        String deviceModel = DeviceInfo2.getModel();
        String osVersion = DeviceInfo2.getOsVersion();
        // The result is "AndroidTV/<version>/<brand><model>/<release>", with brand and model
        // joined without a separator.
        String ua = "AndroidTV" + "/" + deviceId + "/" + brand + deviceModel + "/" + osVersion;
        return ua;
    }

}
