/*
 * Wraps a plain Dialog in a fixed layout with a title, subtitle, icon, sure and cancel buttons, a
 * bottom layout and a single OK button. build must run first. It inflates the layout, fills every
 * view field the setters touch, fixes the size, and installs focus and Back-key handling; setters
 * called earlier hit null fields. Setters return the builder for chaining. Cancel and OK clicks
 * run the caller's listener and then dismiss, while sure clicks only run the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.sellevan.tv.R;

public class DialogBuilder {
  public final Context context;
  public final Dialog dialog;
  public TextView titleView;
  public TextView subTitleView;
  public TextView cancelView;
  public TextView okView;
  public TextView sureView;
  public LinearLayout bottomLayout;
  public ImageView iconView;
  public final Window window;
  /**
   * Read by the key listener installed in build; false turns Back into a consumed no-op.
   */
  public boolean backDismissible = true;
  /**
   * Updated only by show and dismiss here, so a dialog closed by other means still reads as shown.
   */
  public boolean shown;
  /**
   * Read when the dialog shows, so it must be set before show to affect focus.
   */
  public boolean preferCancel;

  public DialogBuilder(Context context) {
    this.context = context;
    dialog = new Dialog(context, R.style.Custom_Dialog_Style);
    window = dialog.getWindow();
    // Temporary handler that build replaces, since a Dialog keeps a single key listener.
    dialog.setOnKeyListener((dialog, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        dismiss();
        return true;
      }
      return false;
    });
  }

  public DialogBuilder build() {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.dlg_ensure_layout, null, false);
    LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.linear_dialog);
    bottomLayout = (LinearLayout) view.findViewById(R.id.linear_bottom);
    titleView = (TextView) view.findViewById(R.id.tv_title);
    subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
    iconView = (ImageView) view.findViewById(R.id.iv_icon);
    sureView = (TextView) view.findViewById(R.id.tv_sure);
    okView = (TextView) view.findViewById(R.id.tv_ok);
    cancelView = (TextView) view.findViewById(R.id.tv_cancel);
    dialog.setContentView(view);
    // Width and height come from fixed dimension resources, not from the content.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            context.getResources().getDimensionPixelSize(R.dimen.value_720),
            context.getResources().getDimensionPixelSize(R.dimen.value_350)
    );
    mainLayout.setLayoutParams(layoutParams);
    if (null != window) {
      // Centers by default, so a setGravity call made before build is overwritten here.
      window.setGravity(Gravity.CENTER);
    }
    dialog.setOnShowListener(dialog -> {
      // Focus the single OK button if shown, otherwise cancel or sure
      TextView focusView = null;
      // After setOkButton the OK view is visible, so it takes focus ahead of cancel and sure.
      if (okView.getVisibility() == View.VISIBLE) {
        focusView = okView;
      }else if (preferCancel){
        focusView = cancelView;
      }else {
        focusView = sureView;
      }
      // Making the view focusable in touch mode lets requestFocus succeed even when the device is
      // in touch mode.
      focusView.setFocusable(true);
      focusView.setFocusableInTouchMode(true);
      focusView.requestFocus();
    });
    DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
      // A zero repeat count ignores auto-repeats from a held key. Back is consumed either way, so
      // the dialog's own Back handling never runs.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && event.getAction() ==KeyEvent.ACTION_DOWN ) {
        if(!backDismissible){
          return true;
        }
        dismiss();
        return true;
      }
      return false;
    };
    dialog.setOnKeyListener(onKeyListener);
    lockCancel();
    return this;
  }

  public DialogBuilder setTitle(String title) {
    // Only the empty string hides the title; null goes to setText.
    if ("".equals(title)) {
      titleView.setVisibility(View.GONE);
    }else {
      titleView.setText(title);
    }
    return this;
  }

  private void lockCancel() {
    dialog.setCancelable(false);
  }

  public DialogBuilder setIcon(int resource) {
    iconView.setVisibility(View.VISIBLE);
    iconView.setImageResource(resource);
    return this;
  }

  public void show() {
    dialog.show();
    shown = true;
  }

  public DialogBuilder setSureButton(String text, View.OnClickListener click) {
    if("".equals(text)){
      text = sureView.getContext().getString(R.string.sure);
    }
    sureView.setText(text);
    // Unlike cancel and OK, sure does not dismiss, so the listener must close the dialog if
    // needed. A null listener makes the click do nothing.
    sureView.setOnClickListener(v -> {
      if (null != click){
        click.onClick(v);
      }
    });
    return this;
  }

  public DialogBuilder setTitleWithColor(String text, @ColorInt int color) {
    if("".equals(text)){
      // An empty title becomes a fixed literal here instead of being hidden as in setTitle.
      text = "标题";
    }
    titleView.setText(text);
    titleView.setTextColor(color);
    return this;
  }

  public DialogBuilder setSureButtonWithColor(String text,@ColorInt int color, View.OnClickListener click) {
    if("".equals(text)){
      text = sureView.getContext().getString(R.string.sure);
    }
    sureView.setText(text);
    sureView.setTextColor(color);
    // The listener is set directly, with no null-check wrapper and no dismiss.
    sureView.setOnClickListener(click);
    return this;
  }

  public DialogBuilder setSubTitle(String text) {
    if ("".equals(text)) {
      subTitleView.setVisibility(View.GONE);
    }else {
      subTitleView.setVisibility(View.VISIBLE);
      // The title moves to the bottom once a subtitle shows; a later empty subtitle hides the
      // subtitle but leaves this gravity.
      titleView.setGravity(Gravity.BOTTOM);
      subTitleView.setText(text);
    }
    return this;
  }

  public DialogBuilder setCancelButton(String text, View.OnClickListener click) {
    if("".equals(text)){
      text = cancelView.getContext().getString(R.string.cancel);
    }
    cancelView.setText(text);
    cancelView.setOnClickListener(view -> {
      if(null!=click){
        click.onClick(view);
      }
      // Dismiss runs after the caller's listener, so the listener still sees the dialog open.
      dismiss();
    });
    return this;
  }

  public boolean isShown() {
    return shown;
  }

  public DialogBuilder setCancelButtonWithColor(String text, @ColorInt int cancelColor, View.OnClickListener click) {
    if("".equals(text)){
      text = cancelView.getContext().getString(R.string.cancel);
    }
    cancelView.setText(text);
    cancelView.setTextColor(cancelColor);
    cancelView.setOnClickListener(view -> {
      if(null!=click){
        click.onClick(view);
      }
      dismiss();
    });
    return this;
  }

  public DialogBuilder dismiss() {
    dialog.dismiss();
    shown = false;
    return this;
  }

  public void setBackDismissible(boolean dismissible) {
    backDismissible = dismissible;
  }

  public void setPreferCancelFocus(boolean preferCancel){
    this.preferCancel = preferCancel;
  }

  public DialogBuilder setGravity(int gravity){
    if(null!=window){
      window.setGravity(gravity);
    }
    return this;
  }

  public DialogBuilder setSubTitleHtml(String text) {
    if ("".equals(text)) {
      subTitleView.setVisibility(View.GONE);
    }else {
      subTitleView.setVisibility(View.VISIBLE);
      titleView.setGravity(Gravity.BOTTOM);
      // The text is parsed as HTML markup before display.
      subTitleView.setText(Html.fromHtml(text));
    }
    return this;
  }

  public DialogBuilder setSubTitleWithColor(String text, @ColorInt int textColor) {
    if ("".equals(text)) {
      subTitleView.setVisibility(View.GONE);
    }else {
      subTitleView.setVisibility(View.VISIBLE);
      titleView.setGravity(Gravity.BOTTOM);
      subTitleView.setText(text);
    }
    // The color is applied even when empty text has hidden the view.
    subTitleView.setTextColor(textColor);
    return this;
  }

  public DialogBuilder setOkButton(String text, View.OnClickListener click) {
    if("".equals(text)){
      text = okView.getContext().getString(R.string.sure);
    }
    okView.setText(text);
    // Hiding the bottom layout and showing OK switches to the one-button form; onShow then focuses
    // OK.
    bottomLayout.setVisibility(View.GONE);
    okView.setVisibility(View.VISIBLE);
    okView.setOnClickListener(view -> {
      if(null!=click){
        click.onClick(view);
      }
      dismiss();
    });
    return this;
  }

  public DialogBuilder setOkButtonWithColor(String text, @ColorInt int okColor, View.OnClickListener click) {
    if("".equals(text)){
      text = okView.getContext().getString(R.string.sure);
    }
    okView.setText(text);
    okView.setTextColor(okColor);
    bottomLayout.setVisibility(View.GONE);
    okView.setVisibility(View.VISIBLE);
    okView.setOnClickListener(view -> {
      if(null!=click){
        click.onClick(view);
      }
      dismiss();
    });
    return this;
  }
}
