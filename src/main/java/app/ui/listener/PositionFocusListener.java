/*
 * Focus-change listener bound to a fixed position that passes each focus gain or loss, with the
 * view and that position, to its callback.
 */
package app.ui.listener;

import android.view.View;

public final class PositionFocusListener implements View.OnFocusChangeListener {
    public final FocusCallback callback;
    public final int position;

    public PositionFocusListener(FocusCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A null callback makes every focus change throw NullPointerException.
        callback.handleFocusChange(this.position, v, hasFocus);
    }

    public interface FocusCallback {
        void handleFocusChange(int pos, View v, boolean isfocused);
    }
}
