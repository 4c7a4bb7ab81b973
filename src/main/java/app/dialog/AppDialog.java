/*
 * Dialog that records in static fields the instance shown last and the one dismissed last. This
 * lets dismissCurrent close the last shown dialog if it is still open and not already recorded as
 * dismissed. Each instance is untitled, transparent and not cancelable. Every show reapplies the
 * gravity and width fixed at construction, with wrap-content height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sellevan.tv.R;

/**
 * A dialog that remembers the last shown and the last dismissed instance.
 *
 */
public class AppDialog extends Dialog {
    /**
     * Strong static references; they persist until clearReferences runs or a later show or dismiss
     * replaces them.
     */
    public static AppDialog currentDialog;
    public static AppDialog dismissedDialog;
    /**
     * Stays -1 until setPosition; TwoButtonDialog passes it to its callbacks.
     */
    public int position = -1;

    public final int gravity;
    public final int width;

    public static void dismissCurrent(){
        try {
            // If current-dialog initialized
            if((currentDialog!=null)){
                // If current-dialog was not dismissed
                if((currentDialog != dismissedDialog) && currentDialog.isShowing()) {
                    // dismiss it
                    currentDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception from the check or from dismiss is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Clear objects references
     */
    public static void clearReferences() {
        dismissedDialog = null;
        currentDialog = null;
    }


    public void setPosition(int position){
        this.position =  position;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissedDialog = this;
    }

    @Override
    public void show() {
        super.show();
        currentDialog = this;
        // Showing a dialog again clears its dismissed mark, so dismissCurrent treats it as open.
        if (dismissedDialog == this) {
            dismissedDialog = null;
        }
        if(null!=getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = gravity;
            params.width = width;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }

    public AppDialog(@NonNull Context context) {
        this(context,R.style.Custom_Dialog_Style,Gravity.CENTER,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public AppDialog(@NonNull Context context, int themeResId) {
        this(context,themeResId, Gravity.CENTER,WindowManager.LayoutParams.MATCH_PARENT);
    }

    public AppDialog(@NonNull Context context, int gravity, int width) {
        this(context, android.R.style.Theme_Holo_Dialog,gravity,width);
    }

    public AppDialog(@NonNull Context context, int themeResId, int gravity, int width) {
        super(context, themeResId);
        // Remove the title bar.
        if(null!=getWindow()) {
            // requestFeature has to precede setContentView, which subclasses call only after this
            // constructor returns.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.gravity = gravity;
        this.width = width;
    }
}
