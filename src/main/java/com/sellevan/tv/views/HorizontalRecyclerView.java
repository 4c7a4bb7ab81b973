/*
 * A RecyclerView that, while needDelay is on, throttles repeated left or right D-pad presses and
 * keeps focus on the current child when nothing focusable lies further in that direction. Key-up
 * events, other keys, and every key while needDelay is off go straight to the normal RecyclerView
 * dispatch.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * lastKeyCode and lastKeyTime describe the last accepted left or right press and drive the 200
     * ms throttle.
     */
    public int lastKeyCode = 0;
    public long lastKeyTime = 0;
    public boolean needDelay = false;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Throttle repeated left/right presses and keep focus when nothing lies further in that direction
            if (needDelay && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                // A consumed press does not update lastKeyTime, so two RIGHT presses 150 ms apart
                // drop the second, while a LEFT right after a RIGHT passes at once.
                if (System.currentTimeMillis() - lastKeyTime < 200 && lastKeyCode == keyCode) {
                    return true;
                }
                lastKeyCode = keyCode;
                lastKeyTime = System.currentTimeMillis();
                View current = getFocusedChild();
                View next = null;
                try {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        next = FocusFinder.getInstance().findNextFocus(this, current, View.FOCUS_LEFT);
                    } else {
                        next = FocusFinder.getInstance().findNextFocus(this, current, View.FOCUS_RIGHT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no target in that direction the press is consumed and the current child
                // refocused, so focus does not leave the list sideways.
                if (next == null) {
                    if (current != null) {
                        current.requestFocus();
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setNeedDelay(boolean needDelay) {
        this.needDelay = needDelay;
    }
}
