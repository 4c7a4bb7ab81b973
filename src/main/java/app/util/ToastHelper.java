/*
 * Shows toasts built from a custom layout, with an icon picked by message type, centered on screen
 * for the long duration. showToast inflates the layout, fills in the icon and text, then shows it
 * through the static currentToast, which is shared across all calls. The show* helpers fix the
 * type and resolve string resources through the application context. showToastView uses
 * currentToast as it stands, so it must only run after showToast has set it.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sellevan.tv.R;

public class ToastHelper {
    /**
     * Any type outside these four hides the icon, leaving only the text.
     */
    public static final int TYPE_HINT = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_ERROR = 3;
    public static Toast currentToast;

    public static void showToast(@NonNull Context context, String msg, int type) {
        // Inflating with the application context keeps the view from holding the given context,
        // which may be an Activity.
        View toastView = View.inflate(context.getApplicationContext(), R.layout.view_toast_common, null);
        ImageView iconTv = toastView.findViewById(R.id.tvImageToast);
        switch (type) {
            case TYPE_HINT:
                iconTv.setImageResource(R.drawable.ic_toast_hint);
                break;

            case TYPE_WARNING:
                iconTv.setImageResource(R.drawable.ic_toast_warning);
                break;

            case TYPE_SUCCESS:
                iconTv.setImageResource(R.drawable.ic_toast_success);
                break;

            case TYPE_ERROR:
                iconTv.setImageResource(R.drawable.ic_toast_error);
                break;

            default:
                iconTv.setVisibility(View.GONE);
                break;
        }

        TextView textTv = toastView.findViewById(R.id.tvTextToast);
        textTv.setText(msg);

        // Below Android P, one Toast instance is created once and reused, and each call swaps in
        // the new view. On P and later, the previous toast is cancelled and a new one is made for
        // every message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (currentToast == null) {
                currentToast = new Toast(context.getApplicationContext());
            }
            showToastView(toastView);
        } else {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = new Toast(context.getApplicationContext());
            showToastView(toastView);
        }
    }

    /**
     * Throws a NullPointerException if called before showToast has set currentToast.
     */
    public static void showToastView(View toastView) {
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setView(toastView);
        currentToast.show();
    }

    public static void showError(@NonNull Context context, String msg) {
        showToast(context, msg, TYPE_ERROR);
    }

    public static void showError(@NonNull Context context, int resId) {
        String msg = context.getApplicationContext().getString(resId);
        showToast(context, msg, TYPE_ERROR);
    }

    /**
     * A null msg shows nothing. A non-empty detail is appended after ": ", so "Load failed" with
     * "timeout" becomes "Load failed: timeout"; an empty detail leaves msg as it is.
     */
    public static void showErrorWithDetail(@NonNull Context context, String msg, String detail) {
        if (msg == null) {
            return;
        }
        if (detail != null && !detail.isEmpty()) {
            msg = msg + ": " + detail;
        }
        showToast(context, msg, TYPE_ERROR);
    }

    /**
     * An exception whose getMessage() is null adds nothing, so msg is shown alone.
     */
    public static void showErrorWithException(@NonNull Context context, String msg, Exception e) {
        if (msg == null) {
            return;
        }
        if (e != null && e.getMessage() != null) {
            msg = msg + ": " + e.getMessage();
        }

        showToast(context, msg, TYPE_ERROR);
    }

    public static void showHint(@NonNull Context context, String msg) {
        showToast(context, msg, TYPE_HINT);
    }

    public static void showHint(@NonNull Context context, int resId) {
        String msg = context.getApplicationContext().getString(resId);
        showToast(context, msg, TYPE_HINT);
    }

    public static void showWarning(@NonNull Context context, int resId) {
        String msg = context.getApplicationContext().getString(resId);
        showToast(context, msg, TYPE_WARNING);
    }

    public static void showWarning(@NonNull Context context, String msg) {
        showToast(context, msg, TYPE_WARNING);
    }

    public static void showSuccess(@NonNull Context context, int resId) {
        String msg = context.getApplicationContext().getString(resId);
        showToast(context, msg, TYPE_SUCCESS);
    }

    public static void showSuccess(@NonNull Context context, String msg) {
        showToast(context, msg, TYPE_SUCCESS);
    }
}
