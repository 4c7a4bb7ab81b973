/*
 * Handles runtime permissions for an Activity. If Android says a rationale should be shown, it
 * shows an explanatory dialog whose button opens this app's system settings page. Otherwise it
 * asks the system to show its own permission prompt. The result of that prompt comes back to the
 * Activity's onRequestPermissionsResult with the same request code. hasPermission lets callers
 * check the current grant before asking.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DialogBuilder;

import com.sellevan.tv.R;

public class PermissionHelper {

    /**
     * Both codes currently select the same storage hint text.
     */
    public static final int REQUEST_CODE_STORAGE = 5;
    public static final int REQUEST_CODE_STORAGE_ALT = 6;

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // This is true after the user has denied the permission before. In that case no system
        // prompt is shown, only the dialog pointing to settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            LogUtils.logVerbose("perm", "requestPermission++++++++111");
            // Any request code other than the two constants leaves the hint empty, so the dialog's
            // subtitle is blank.
            String hintStr = "";
            if (requestCode == REQUEST_CODE_STORAGE) {
                hintStr = activity.getString(R.string.hint_auth_external_storage);
            } else if (requestCode == REQUEST_CODE_STORAGE_ALT) {
                hintStr = activity.getString(R.string.hint_auth_external_storage);
            }
            showPermissionDialog(activity, hintStr);
        } else {
            LogUtils.logVerbose("perm", "requestPermission++++++++222");
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void showPermissionDialog(Context context, String hintStr) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.build();
        dialogBuilder.setTitle(context.getString(R.string.dialog_toast));
        dialogBuilder.setSubTitleHtml(hintStr);
        dialogBuilder.setOkButton(context.getString(R.string.sure), view -> {
            // NEW_TASK is added because context may not be an Activity. This app's own details
            // page in settings opens.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        dialogBuilder.show();
    }

    /**
     * True only when the permission is currently granted; a denied permission returns false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

}
