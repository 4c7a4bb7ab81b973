/*
 * Wraps a plain Dialog offering continue and stop choices. build() must come before show() and
 * setOnClickListener(), because both use the two text views it looks up. One click listener serves
 * both views, so the caller tells them apart by the clicked view. show() moves focus to the
 * continue view so key navigation starts there. The showing flag follows only this class's show()
 * and dismiss(). Cancelling is off, so back presses leave the dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sellevan.tv.R;

public class VideoPauseDialog {

    public final Dialog dialog;
    public final Context context;
    public final Window window;
    public boolean showing;

    public TextView continueText;
    public TextView stopText;

    public VideoPauseDialog(Context context){
        this.context = context;

        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        window = dialog.getWindow();
    }


    public void show(){
        dialog.show();
        showing = true;
        // Focus is requested after the dialog is shown so that continue is the selected choice.
        continueText.requestFocus();
    }
    /**
     * A null listener is ignored and leaves the earlier click listeners on both views.
     */
    public void setOnClickListener(View.OnClickListener listener){
        if(listener != null) {
            continueText.setOnClickListener(listener);
            stopText.setOnClickListener(listener);
        }
    }
    public void dismiss(){
        dialog.dismiss();
        showing = false;
    }

    public boolean isShowing(){
        return showing;
    }
    public VideoPauseDialog build(){
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_video_pause, null, false);
        ConstraintLayout root = (ConstraintLayout) view.findViewById(R.id.cl_root);
        continueText = (TextView) view.findViewById(R.id.tv_continue);
        stopText = (TextView) view.findViewById(R.id.tv_stop);
        dialog.setContentView(view);

        // Sized from the same two dimension resources as the download dialog.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.value_716),
                context.getResources().getDimensionPixelSize(R.dimen.value_365));
        root.setLayoutParams(params);
        if(window != null){
            window.setGravity(Gravity.CENTER);
        }
        disableCancel();

        return this;
    }

    private void disableCancel() {
        dialog.setCancelable(false);
    }

    public Context getContext(){
        return context;
    }
}
