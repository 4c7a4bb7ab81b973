/*
 * Reads and writes four settings (privacy flag, last device, token, update info) through a
 * ContentResolver against a preferences content provider, putting the key and value in the URI
 * path. The typed getters and savers pass a key and code to queryValue, saveValues or deleteValue,
 * and those build the URI with buildUri. A query returns the caller's default when no cursor or no
 * row comes back. A save or delete reports failure only when the resolver call throws.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.util.LogUtils;

public class PreferencesProviderClient {

    public static boolean isPrivacyShown(Context context, boolean defaultErr) {
        return ((Boolean) queryValue(context, 103, "privacy_shown", defaultErr));
    }


    public static String getLastDevice(Context context, String err) {
        return ((String) queryValue(context, 100, "last_device", err));
    }

    public static String getToken(Context context, String err) {
        return ((String) queryValue(context, 101, "token", err));
    }

    public static String getUpdateInfo(Context context, String err) {
        return ((String) queryValue(context, 102, "update_info", err));
    }

    /**
     * Unlike saveToken and saveUpdateInfo, an empty value is stored rather than deleted, and a
     * null value gives a URI ending in a slash.
     */
    public static boolean saveLastDevice(Context context, String lastDevice) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_device", lastDevice);
        return saveValues(context, 100, "last_device", contentValues);
    }

    public static boolean saveToken(Context context, String token) {
        LogUtils.logDebug("AppLog", "saveToken++++++++");
        // A null or empty token removes the key instead of storing an empty value.
        if (TextUtils.isEmpty(token)) {
            return deleteValue(context, "token");
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("token", token);
        return saveValues(context, 101, "token", contentValues);
    }

    public static boolean saveUpdateInfo(Context context, String updateStatString) {
        LogUtils.logDebug("AppLog", "saveUpdateInfo++++++++" + updateStatString);
        if (TextUtils.isEmpty(updateStatString)) {
            return deleteValue(context, "update_info");
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("update_info", updateStatString);
        return saveValues(context, 102, "update_info", contentValues);
    }

    public static boolean savePrivacyShown(Context context, boolean shown) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("privacy_shown", shown);
        return saveValues(context, 103, "privacy_shown", contentValues);
    }


    public static boolean deleteValue(Context context, String name) {
        try {
            Uri uri = buildUri(116, name, null);
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(uri, null, null);
            return true;
        } catch (Exception e) {
            LogUtils.logErrorMessage("Provider", "delete " + name + " err=" + e.getMessage());
            return false;
        }
    }

    /**
     * Only code 116 changes the shape; every other code gives the key plus the value. For example,
     * saveToken with abc gives .../token/abc, getToken with a null default gives .../token/, and
     * isPrivacyShown with false gives .../privacy_shown/false.
     */
    public static Uri buildUri(int code, String refs, Object value) {
        if (code == 116) {
            return Uri.parse("content://" + "com.sellevan.tv.shared.PreferencesProvider" + "/" + refs);
        }

        if (value == null) {
            return Uri.parse("content://" + "com.sellevan.tv.shared.PreferencesProvider" + "/" + refs + "/");
        }

        return Uri.parse("content://" + "com.sellevan.tv.shared.PreferencesProvider" + "/" + refs + "/" + value);
    }

    public static boolean saveValues(Context context, int code, String key, ContentValues contentValues) {
        // The stored value is read back from contentValues, so it also appears in the URI path.
        Uri uri = buildUri(code, key, contentValues.get(key));
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.insert(uri, contentValues);
            return true;
        } catch (Exception e) {
            LogUtils.logErrorMessage("Provider", "saveContentValues err" + e.getMessage());
            return false;
        }
    }

    public static Object queryValue(Context context, int code, String key, Object err) {
        // The default is what gets encoded in the URI, not a stored value.
        Uri uri = buildUri(code, key, err);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return err;
        }

        Object value = err;

        while (cursor.moveToNext()) {
            // The default's type picks the column reader. Boolean parses the string, so anything
            // but a case-insensitive true gives false. Integer uses getInt. Anything else,
            // including a null default, is read as a string.
            if (err instanceof Boolean) {
                value = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("tv_state")));
            } else if (err instanceof Integer) {
                value = cursor.getInt(cursor.getColumnIndex("tv_state"));
            } else {
                value = cursor.getString(cursor.getColumnIndex("tv_state"));
            }
            // Only the first row is used; the loop acts as a guarded single read.
            break;
        }

        cursor.close();

        return value;
    }
}
