/*
 * Click listener bound to a fixed position that forwards each click, with that position and the
 * clicked view, to its callback.
 */
package app.ui.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes every click throw NullPointerException.
        callback.handleClick(this.position, v);
    }

    public interface ClickCallback {
        void handleClick(int pos, View v);
    }
}
