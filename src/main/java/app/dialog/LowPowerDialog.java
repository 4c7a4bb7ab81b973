/*
 * Shows a cancelable notice dialog from the dlg_low_power layout that closes on its OK view, on a
 * back press, or on a touch outside. The message given to the constructor is only stored and read
 * back through the accessors; nothing in this class puts it into a view.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sellevan.tv.R;

public class LowPowerDialog extends AppDialog implements View.OnClickListener, DialogInterface.OnKeyListener{

    public String message;

    public LowPowerDialog(@NonNull Context context, String message) {
        super(context);
        setup(context);
        this.message = message;
    }

    private void setup(@NonNull Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dlg_low_power);

        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);

        setOnKeyListener(this);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the key-down of back is handled and reported as consumed; the up event falls
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return false;
    }
}
