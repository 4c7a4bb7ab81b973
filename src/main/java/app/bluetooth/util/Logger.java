/*
 * Thin wrappers over android.util.Log that return Log's result, or 0 when ENABLED is false.
 * ENABLED is a compile-time constant set to true, so every call logs; changing it to false
 * silences them all at once.
 */
package app.bluetooth.util;

import android.util.Log;

public class Logger {
    public static final boolean ENABLED = true;

    public static int verbose(String tag, String content) {
        return ENABLED ? Log.v(tag, content) : 0;
    }

    public static int error(String tag, String content) {
        return ENABLED ? Log.e(tag, content) : 0;
    }

    public static int warning(String tag, String content) {
        return ENABLED ? Log.w(tag, content) : 0;
    }

    public static int info(String tag, String content) {
        return ENABLED ? Log.i(tag, content) : 0;
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static int debug(String tag, String content) {
        return ENABLED ? Log.d(tag, content) : 0;
    }

    /**
     * Passes the throwable so that Log appends its stack trace to the message.
     */
    public static int errorWithCause(String tag, String content, Throwable throwable) {
        return ENABLED ? Log.e(tag, content, throwable) : 0;
    }
}
