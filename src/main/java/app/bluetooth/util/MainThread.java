package app.bluetooth.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main looper.
 */
public class MainThread {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
