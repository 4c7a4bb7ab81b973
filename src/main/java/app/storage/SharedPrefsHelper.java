/*
 * Thin static accessors for the private SharedPreferences file named tv_state; each call looks the
 * file up from the given context.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * 数据存储，偏好设置
 */
public class SharedPrefsHelper {

    /**
     * Returns an editor on that file; nothing is saved until the caller calls apply or commit on
     * it.
     */
    public static SharedPreferences.Editor edit2(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("tv_state", Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type makes getInt throw
     * ClassCastException.
     */
    public static int getInt2(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences("tv_state", Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }


    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences("tv_state", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static String getString2(Context context, String key, @Nullable String defValue) {
        SharedPreferences preferences = context.getSharedPreferences("tv_state", Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }


}
