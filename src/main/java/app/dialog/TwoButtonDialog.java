/*
 * AppDialog with a title and up to two buttons that reports user actions to a PlaybackListener,
 * passing the position set through setPosition. A null label hides its button, and a null title
 * keeps the layout's text. The left button calls onPauseIndex and the right calls onPlayIndex,
 * both after dismissing. Back calls onRemoveIndex and leaves the dialog open.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.listener.PlaybackListener;

import com.sellevan.tv.R;

public class TwoButtonDialog extends AppDialog implements View.OnClickListener, DialogInterface.OnKeyListener{
  /**
   * May stay null; every use checks it first.
   */
  public PlaybackListener callback;


    public TwoButtonDialog(Context context, String title,@Nullable String button1,@Nullable String button2){
        // This constructor gives the custom dialog style, centered, with wrap-content width.
        super(context);
        initViews(title,button1,button2);
    }


  private void initViews(String title,@Nullable String button1,@Nullable String button2) {

      setCancelable(false);
      setCanceledOnTouchOutside(false);
      setContentView(R.layout.dlg_title_2btns);

      TextView tvLeft = (TextView) findViewById(R.id.tv_left);
      tvLeft.setOnClickListener(this);
      TextView tvRight = (TextView) findViewById(R.id.tv_right);
      tvRight.setOnClickListener(this);
      TextView tvMessage = (TextView) findViewById(R.id.tv_title);
      // Registers the dialog itself, so onKey below handles every key event.
      setOnKeyListener(this);

      if (title != null) {
          tvMessage.setText(title);
      }
      if (button1 != null) {
          tvLeft.setText(button1);
      }else {
          tvLeft.setVisibility(View.GONE);
      }
      if (button2 != null) {
          tvRight.setText(button2);
      }else {
          tvRight.setVisibility(View.GONE);
      }

  }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs. The left button maps to onPauseIndex
        // and any other view to onPlayIndex.
        dismiss();
        if (callback != null) {
            if (v.getId() == R.id.tv_left) {
                callback.onPauseIndex(position);
            } else {
                callback.onPlayIndex(position);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed even without a callback, and nothing here dismisses the dialog; closing
        // it is left to the callback or other code.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.onRemoveIndex(position);
            }
            return true;
        }
        return false;
    }

    public void setCallback(PlaybackListener callback) {
        this.callback = callback;
    }
}
