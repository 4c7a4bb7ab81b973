/*
 * A RecyclerView for D-pad use that drops a repeated UP or DOWN press arriving within 200 ms of
 * the last accepted press of that key. It then lets an OnKeyDownListener consume UP or DOWN before
 * normal dispatch. focusSearch lets an OnFocusSearchListener replace the default next focus
 * target. Throttling can be switched off with setNeedDelay.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {

    public OnFocusSearchListener focusSearchListener;
    public OnKeyDownListener keyListener;
    public int lastKeyCode = 0;
    public long lastKeyTime = 0l;
    public boolean needDelay = true;

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNeedDelay() {
        return needDelay;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (needDelay && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                // lastKeyTime starts at 0, so the first press always passes.
                boolean timeDistance = (System.currentTimeMillis() - lastKeyTime) < 200;    //200ms的时间差异
                // Only accepted presses update the time: DOWN at 0 ms passes, DOWN at 150 ms is
                // dropped, and DOWN at 210 ms passes again. A press of a different key is never
                // dropped.
                if (timeDistance && (lastKeyCode == keyCode)) {
                    return true;    //屏蔽200ms内重复的上下键操作
                }
                lastKeyCode = keyCode;
                lastKeyTime = System.currentTimeMillis();
            }

            // Dropped presses have already returned, so the listener sees only accepted ones; if
            // it returns false, the key falls through to the default dispatch.
            if (keyListener != null) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyListener.onDownKey()) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (keyListener.onUpKey()) {
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextView = super.focusSearch(focused, direction);
        // The default result is worked out first and passed in, and a null answer from the
        // listener keeps it.
        if (focusSearchListener != null) {
            View view = focusSearchListener.onFocusSearch(focused, direction, nextView);
            if (view != null) {
                return view;
            }
        }

        return nextView;
    }

    public void setNeedDelay(boolean needDelay) {
        this.needDelay = needDelay;
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        this.focusSearchListener = listener;
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        this.keyListener = listener;
    }

    public interface OnFocusSearchListener {
        View onFocusSearch(View focus, int direction, View nextView);
    }

    public interface OnKeyDownListener {
        boolean onUpKey();
        boolean onDownKey();
    }
}
