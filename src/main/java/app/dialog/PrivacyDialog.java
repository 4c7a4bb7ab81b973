/*
 * Shows the privacy notice as a dialog that back presses and outside touches can't cancel, and
 * reports the user's choice to a PlaybackListener. The left view dismisses, records that the
 * privacy notice was shown and calls onPauseIndex(0). The right view dismisses and calls
 * onPlayIndex(0) without recording anything. The policy view opens a bundled HTML page in
 * WebViewActivity and leaves the dialog open. Focus changes recolour the text views so the
 * selected one stands out.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.listener.PlaybackListener;
import app.storage.PreferencesProviderClient;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.WebViewActivity;

public class PrivacyDialog extends AppDialog implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnKeyListener {

    public final Context context;
    public PlaybackListener listener;

    public PrivacyDialog(Context context, PlaybackListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setup();
    }

    private void setup(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dlg_privacy);

        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvRight = findViewById(R.id.tv_right);

        tvPrivacyPolicy.setOnFocusChangeListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setOnKeyListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_privacy_policy){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "file:///android_asset/privacy/privacy_policy.html");
            context.startActivity(intent);
        }else if (id == R.id.tv_left){
            dismiss();
            // Only this choice records that the notice was shown.
            PreferencesProviderClient.savePrivacyShown(context.getApplicationContext(), true);
            if (listener != null){
                listener.onPauseIndex(0);
            }
        }else if (id == R.id.tv_right){
            dismiss();
            if (listener != null){
                listener.onPlayIndex(0);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // A focused text view turns white and an unfocused one takes color_focus.
        if (view instanceof TextView){
            if (b){
                ((TextView)view).setTextColor(context.getResources().getColor(android.R.color.white));
            }else {
                ((TextView)view).setTextColor(context.getResources().getColor(R.color.color_focus));
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // The back press is consumed and passed to the listener's onRemoveIndex, while the dialog
        // itself stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
            if (listener != null){
                listener.onRemoveIndex(position);
            }
            return true;
        }
        return false;
    }
}
