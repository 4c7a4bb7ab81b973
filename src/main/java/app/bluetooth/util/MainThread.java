package app.bluetooth.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main looper.
 */
public class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
