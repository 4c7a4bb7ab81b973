/*
 * Sends debug, verbose and error messages to android.util.Log at the matching level. Each call
 * reads the flag again, and when it is off the message is dropped.
 */
package app.util;

import android.util.Log;

import app.AppBuildConfig;

/**
 * android.util.Log wrapper; writes only when AppBuildConfig.ENABLE_LOGGING is set.
 */
public final class LogUtils {

    public static void logDebug(String tag, String msg) {
        if (AppBuildConfig.ENABLE_LOGGING) {
            Log.d(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (AppBuildConfig.ENABLE_LOGGING) {
            Log.v(tag, msg);
        }
    }

    public static void logErrorMessage(String tag, String msg) {
        if (AppBuildConfig.ENABLE_LOGGING) {
            Log.e(tag, msg);
        }
    }
}
