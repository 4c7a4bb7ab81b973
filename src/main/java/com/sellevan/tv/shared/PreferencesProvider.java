/*
 * Exposes a small set of the app's shared preferences to other components through content URIs.
 * onCreate registers patterns whose first path segment names a preference (last_device, token,
 * update_info, privacy_shown) or the delete action, and parseModel turns each URI into a key plus
 * an optional second-segment value. query returns one stored value as a one-cell cursor, insert
 * and update write the entries of the supplied ContentValues, and delete removes the key the URI
 * names. All reads and writes go through SharedPrefsHelper.
 */
package com.sellevan.tv.shared;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.SharedPrefsHelper;
import app.util.LogUtils;

public class PreferencesProvider extends ContentProvider {

    /**
     * Codes that uriMatcher returns for the registered paths; an unregistered path yields
     * UriMatcher.NO_MATCH, which query answers with null and which the other operations leave
     * without effect.
     */
    public static final int MATCH_LAST_DEVICE = 100;
    public static final int MATCH_TOKEN = 101;
    public static final int MATCH_UPDATE_INFO = 102;
    public static final int MATCH_PRIVACY_SHOWN = 103;
    public static final int MATCH_DELETE = 116;

    /**
     * PREFS_NAME serves as the single column name of cursors returned by query; the key constants
     * double as the first path segment of each URI.
     */
    public static final String PREFS_NAME = "tv_state";
    public static final String LAST_DEVICE_KEY = "last_device";
    public static final String TOKEN_KEY = "token";
    public static final String UPDATE_INFO_KEY = "update_info";
    public static final String PRIVACY_SHOWN_KEY = "privacy_shown";

    /**
     * Filled in onCreate, which the framework runs before any query or change call reaches the
     * provider.
     */
    public UriMatcher uriMatcher;

    /**
     * The type Preference model.
     */
    public static class PreferenceModel {
        /**
         * key is the URI's first path segment and value its second; either stays null when that
         * segment is missing.
         */
        public String key;
        public Object value;

        /**
         * Sets key.
         *
         * @param key the key
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Gets key.
         *
         * @return the key
         */
        public String getKey() {
            return key;
        }

        /**
         * Gets value.
         *
         * @return the value
         */
        public Object getValue() {
            return value;
        }

        /**
         * Sets value.
         *
         * @param value the value
         */
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Reads the preference named by the key and uses the value segment as its default, so
     * token/abc returns the stored token or "abc", while a bare token URI falls back to "".
     * privacy_shown is read as a boolean whose default is true only for the text "true", in any
     * letter case.
     */
    private Cursor loadValue(Context context, PreferenceModel model, int type) {
        Object result = null;
        Object value = model.getValue();
        switch (type) {
            case MATCH_LAST_DEVICE:
                if (value == null) {
                    result = SharedPrefsHelper.getString2(context, model.getKey(), "");
                } else {
                    result = SharedPrefsHelper.getString2(context, model.getKey(), "" + value);
                }
                break;
            case MATCH_TOKEN:
                if (value == null) {
                    result = SharedPrefsHelper.getString2(context, model.getKey(), "");
                } else {
                    result = SharedPrefsHelper.getString2(context, model.getKey(), "" + value);
                }
                break;
            case MATCH_UPDATE_INFO:
                if (value == null) {
                    result = SharedPrefsHelper.getString2(context, model.getKey(), "");
                } else {
                    result = SharedPrefsHelper.getString2(context, model.getKey(), "" + value);
                }
                break;
            case MATCH_PRIVACY_SHOWN:
                if (value == null) {
                    result = SharedPrefsHelper.getBoolean2(context, model.getKey(), false);
                } else {
                    result = SharedPrefsHelper.getBoolean2(context, model.getKey(), Boolean.parseBoolean("" + value));
                }
                break;
        }
        // result stays null when type matched none of the four read cases, such as a delete URI or
        // NO_MATCH, and the caller then gets null instead of a cursor.
        if (result == null) {
            return null;
        }
        // One column named after PREFS_NAME and one row, so callers read cell 0 of the first row.
        String[] columns = {PREFS_NAME};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        Object[] values = new Object[1];
        values[0] = result;
        matrixCursor.addRow(values);
        return matrixCursor;
    }

    /**
     * The removal goes through an editor and is committed with apply(), which writes to disk
     * asynchronously.
     */
    private void removeValue(Context context, PreferenceModel model) {
        final SharedPreferences.Editor editor = SharedPrefsHelper.edit2(context);
        editor.remove(model.getKey());
        editor.apply();
    }

    /**
     * The ContentValues keys, not the URI, decide which preferences are written; values other than
     * Integer, Boolean or String, null included, are skipped without notice.
     */
    private void saveValues(Context context, ContentValues values) {
        final SharedPreferences.Editor editor = SharedPrefsHelper.edit2(context);

        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        editor.apply();
    }

    /**
     * Takes at most the first two path segments, so token/abc/x gives key "token" and value "abc".
     * An exception while reading the path is logged and becomes null, which callers treat as a
     * failed request.
     */
    private PreferenceModel parseModel(Uri uri) {
        try {
            PreferenceModel model = new PreferenceModel();
            if (uri.getPathSegments().size() > 0) {
                model.setKey(uri.getPathSegments().get(0));
            }
            if (uri.getPathSegments().size() > 1) {
                model.setValue(uri.getPathSegments().get(1));
            }
            return model;
        } catch (Exception ex) {
            LogUtils.logErrorMessage("Provider", "parse model err=" + ex.getMessage());
            return null;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        PreferenceModel model = parseModel(uri);
        if (model == null) {
            return null;
        }
        // The match only selects how the value is read; the key itself comes from parseModel.
        int type = uriMatcher.match(uri);
        return loadValue(getContext(), model, type);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {

        // Writes whatever the ContentValues carry for any of the four preference URIs and returns
        // the same URI whether or not anything was stored.
        int type = uriMatcher.match(uri);
        switch (type) {
            case MATCH_LAST_DEVICE:
            case MATCH_TOKEN:
            case MATCH_UPDATE_INFO:
            case MATCH_PRIVACY_SHOWN:
                saveValues(getContext(), values);
                break;
        }
        return uri;
    }

    @Override
    public boolean onCreate() {

        // Each preference has one pattern without and one with a value segment, so both token and
        // token/<default> resolve to MATCH_TOKEN; delete matches only with a segment naming the
        // key to remove.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", LAST_DEVICE_KEY + "/", MATCH_LAST_DEVICE);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", LAST_DEVICE_KEY + "/*/", MATCH_LAST_DEVICE);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", TOKEN_KEY + "/", MATCH_TOKEN);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", TOKEN_KEY + "/*/", MATCH_TOKEN);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", UPDATE_INFO_KEY + "/", MATCH_UPDATE_INFO);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", UPDATE_INFO_KEY + "/*/", MATCH_UPDATE_INFO);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", PRIVACY_SHOWN_KEY + "/", MATCH_PRIVACY_SHOWN);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", PRIVACY_SHOWN_KEY + "/*/", MATCH_PRIVACY_SHOWN);
        uriMatcher.addURI("com.sellevan.tv.shared.PreferencesProvider", "delete" + "/*/", MATCH_DELETE);
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        // Returns -1 only when the URI cannot be parsed and 0 otherwise, NO_MATCH included, so the
        // count does not show whether a key existed.
        PreferenceModel model = parseModel(uri);
        if (model == null) {
            return -1;
        }
        int type = uriMatcher.match(uri);
        switch (type) {
            case MATCH_LAST_DEVICE:
            case MATCH_TOKEN:
            case MATCH_UPDATE_INFO:
            case MATCH_PRIVACY_SHOWN:
                removeValue(getContext(), model);
                break;
            case MATCH_DELETE:
                // For delete/<name> the second segment is the real key, so delete/token removes
                // the token preference.
                model.setKey("" + model.getValue());
                removeValue(getContext(), model);
                break;
        }
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        // Same write path as insert, but returns 0, or -1 when parsing fails; the URI's value
        // segment plays no part in what is written.
        PreferenceModel model = parseModel(uri);
        if (model == null) {
            return -1;
        }

        int type = uriMatcher.match(uri);
        switch (type) {
            case MATCH_LAST_DEVICE:
            case MATCH_TOKEN:
            case MATCH_UPDATE_INFO:
            case MATCH_PRIVACY_SHOWN:
                saveValues(getContext(), contentValues);
                break;
        }
        return 0;
    }
}
