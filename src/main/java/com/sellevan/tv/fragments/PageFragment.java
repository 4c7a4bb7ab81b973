/*
 * Base page for the host activity's tabs. A subclass inflates its layout into binding before
 * calling this onCreateView, which returns that root, and overrides whichever hooks it needs; the
 * rest do nothing or give a neutral answer. handleKeyEvent turns left and right presses into a
 * two-press tab switch. A press that finds no other focusable view in that direction inside the
 * page arms the direction and is consumed, and a second press the same way asks MainActivity for
 * the previous or next tab.
 */
package com.sellevan.tv.fragments;

import android.os.Bundle;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.data.UserInfo;
import app.listener.FocusListener;
import app.util.ViewAnimHelper;

import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.activities.MainActivity;

public class PageFragment extends Fragment implements FocusListener {
    /**
     * Must be set by the subclass before super.onCreateView runs; a null binding there makes
     * getRoot throw.
     */
    public ViewDataBinding binding;
    public boolean focused; ///tracker for child item keeping focused status.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the BaseActivity loading indicator so it is not left showing once the page pauses;
        // any other host is left alone.
        notifyActivityPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears an edge press armed before the pause, so the first press after returning cannot
        // switch tabs.
        leftArmed = false;
        rightArmed = false;
        // The result is ignored here; overrides use this call to decide on each resume whether to
        // reload.
        consumeReturnFlag();
    }

    public void onDataReady(UserInfo userInfo) {
    }

    @Override
    public void onItemSelected(Object item) {
    }

    public boolean tryRestoreFocus() {
        return false;
    }

    public boolean hasContent() {
        return true;
    }

    public boolean isFocused2() {
        return focused;
    }

    public boolean scrollToTopIfNeeded() {
        return false;
    }

    @Override
    public void onItemChanged(Object oldItem, Object newItem) {
    }


    public boolean consumesBack() {
        return false;
    }

    public void requestContentFocus() {
        if (null != binding) {
            binding.getRoot().requestFocus();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
    }

    public void notifyActivityBack() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void notifyActivityPause() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Returns false exactly once after returningFromMoment was set, clearing it, and true
     * otherwise: with the flag set, the first resume gets false and the next gets true.
     */
    public boolean consumeReturnFlag() {
        if (returningFromMoment) {
            returningFromMoment = false;
            return false;
        }
        return true;
    }

    public boolean returningFromMoment;

    /**
     * View that played the edge animation when a direction was armed; its animation is cleared
     * before the tab switch.
     */
    public View focusedView;
    public boolean leftArmed = false;
    public boolean rightArmed = false;

    /**
     * 处理按键事件，用于滑动切换 tab
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Without a view there is nothing to search, so the key is left to the caller.
        if (null == getView()) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:// 向左键
                // A left press disarms the right edge, so alternating directions never switches
                // tab.
                rightArmed = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (leftArmed) {
                        if (null != focusedView) {
                            focusedView.clearAnimation();
                            focusedView = null;
                        }

                        // Only a MainActivity host switches tab, but the direction is disarmed and
                        // the press consumed whatever the host is.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).selectPreviousTab();
                        }
                        leftArmed = false;
                        return true;
                    } else {
                        // findFocus can be null when nothing in this page holds focus; the search
                        // is then skipped and the page counts as being at its edge.
                        View viewFocused = getView().findFocus();

                        View viewLeft = null;
                        // Searched within this page: the pager keeps the neighbouring pages laid out,
                        // and their views would otherwise take the focus unseen.
                        if (null != viewFocused) {
                            viewLeft = FocusFinder.getInstance().findNextFocus((ViewGroup) getView(), viewFocused, View.FOCUS_LEFT);
                        }

                        // Another view lies to the left, so the press falls through unconsumed and
                        // normal focus navigation moves to it.
                        if (null != viewLeft && viewLeft != viewFocused) {
                            leftArmed = false;
                        } else {
                            // Example: with focus on the page's leftmost item there is no
                            // neighbour, so this press arms and is consumed, and the next left
                            // press selects the previous tab.
                            leftArmed = true;
                            focusedView = viewFocused;
                            ViewAnimHelper.animateFocusMove(viewFocused, event.getKeyCode(), true);
                            return true;
                        }
                    }
                } else {
                    // The release of the arming press lands here; the release after a tab switch
                    // finds the flag already cleared and is not consumed.
                    if (leftArmed) {///消耗掉已到边缘时的抬起事件
                        ViewAnimHelper.animateFocusMove(getView().findFocus(), event.getKeyCode(), false);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:// 向右键
                leftArmed = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (rightArmed) {
                        if (null != focusedView) {
                            focusedView.clearAnimation();
                            focusedView = null;
                        }

                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).selectNextTab();
                        }
                        rightArmed = false;
                        return true;
                    } else {
                        View viewFocused = getView().findFocus();
                        View viewRight = null;
                        if (null != viewFocused) {
                            viewRight = FocusFinder.getInstance().findNextFocus((ViewGroup) getView(), viewFocused, View.FOCUS_RIGHT);
                        }

                        if (null != viewRight && viewRight != viewFocused) {
                            rightArmed = false;
                        } else {
                            rightArmed = true;
                            focusedView = viewFocused;
                            ViewAnimHelper.animateFocusMove(viewFocused, event.getKeyCode(), true);
                            return true;
                        }
                    }
                } else {
                    if (rightArmed) {///消耗掉已到边缘时的抬起事件
                        ViewAnimHelper.animateFocusMove(getView().findFocus(), event.getKeyCode(), false);
                        return true;
                    }
                }
                break;
            default:
                // Any other key reaching this method cancels a half-finished edge gesture.
                leftArmed = false;
                rightArmed = false;
                break;
        }

        return false;
    }
}
