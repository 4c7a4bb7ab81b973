/*
 * Focus feedback animations for views driven by a remote control. One method scales a view up or
 * back, one shakes it sideways, and one nudges it toward the pressed D-pad direction and later
 * bounces it back. The nudge path shares two static fields across all views: focused, the last
 * applied state, and currentAnimator, the one animator in flight. Calls are expected to alternate
 * between true and false; a repeated state, or a key that is not one of the four directions,
 * returns without animating.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimHelper {

    /**
     * Records whether the last animateFocusMove pushed a view out. It is shared by every view.
     */
    public static boolean focused = false;

    /**
     * Only one focus-move animator exists at a time. A new move cancels the running one before
     * replacing it.
     */
    public static ObjectAnimator currentAnimator;

    /**
     * 缩放动画
     *
     * @param faceView        需要缩放的view
     * @param animHasFinished true 放大，false 还原
     */
    public static void animateScale(View faceView, boolean animHasFinished) {
        if (animHasFinished) {
            //放大
            faceView.bringToFront();//该View显示到该视图组前面
            faceView.animate().scaleX(1.15f).setInterpolator(new DecelerateInterpolator(1.8f)).setDuration(300).start();
            faceView.animate().scaleY(1.15f).setInterpolator(new DecelerateInterpolator(1.8f)).setDuration(300).start();
        } else {
            //缩小
            faceView.animate().scaleX(1.0f).setInterpolator(new DecelerateInterpolator(1.8f)).setDuration(300).start();
            faceView.animate().scaleY(1.0f).setInterpolator(new DecelerateInterpolator(1.8f)).setDuration(300).start();
        }
    }

    /**
     * 抖动效果
     */
    public static void shake(View view) {
        float r = 1;
        // Keyframes start from the current offset and swing 25, -15, 10, -5 and 2 px before
        // settling at 0 over 560 ms. r scales the whole swing.
        ObjectAnimator animatorShake = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 25* r, -15* r, 10* r, -5* r, 2* r, 0);
        animatorShake.setDuration(560);
        animatorShake.start();
    }

    /**
     * 按操作方向增加移动动画（带回弹）
     *
     * @param focusView   焦点view
     * @param triggerKey  遥控器按键
     * @param hasFocusing true 移出，false 回弹
     */
    public static void animateFocusMove(View focusView, int triggerKey, boolean hasFocusing) {
        if (focusView == null) {
            return;
        }
        //控件宽的比例
        float wR = 0.23f;
        //控件高的比例
        float hR = 0.4f;
        // Width under 100 uses 0.23, 100 to 250 uses 0.28, and above 250 uses 0.38. Height under
        // 250 uses 0.4, 250 to 350 uses 0.6, and above 350 uses 0.43. The push distance is 20
        // times the ratio, so a 300-wide view moves 7.6 px.
        if (focusView.getWidth() >= 100 && focusView.getWidth() <= 250) {
            wR = 0.28f;
        } else if (focusView.getWidth() > 250) {
            wR = 0.38f;
        }
        if (focusView.getHeight() >= 250 && focusView.getHeight() <= 350) {
            hR = 0.6f;
        } else if (focusView.getHeight() > 350) {
            hR = 0.43f;
        }

        // 状态未变化时不做动画
        boolean keep = (!focused && !hasFocusing) || (focused && hasFocusing);
        if (keep) return;

        // Any key other than the four D-pad directions leaves this empty. No new animator is built
        // then, and the call returns without touching currentAnimator or focused.
        String propertyName = "";
        // -1 makes up and left negative translations.
        int changeI = 1;
        switch (triggerKey) {
            case KeyEvent.KEYCODE_DPAD_UP:
                propertyName = "translationY";
                changeI = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                propertyName = "translationY";
                changeI = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                propertyName = "translationX";
                changeI = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                propertyName = "translationX";
                changeI = 1;
                break;
        }
        if (propertyName.isEmpty()) return;
        // Cancelling stops the old and new animators from fighting over the same translation.
        if (currentAnimator != null && currentAnimator.isStarted()) {
            currentAnimator.cancel();
        }

        if ("translationX".equals(propertyName)) {//左右
            if (hasFocusing) {//弹出时
                // Pushes out from 0 in 60 ms. For example, RIGHT on a 200-wide view goes from 0 to
                // 5.6 px.
                currentAnimator = ObjectAnimator.ofFloat(focusView, propertyName, 0, 20* wR *changeI);
                currentAnimator.setDuration(60);
            } else {//回弹时
                // The bounce starts from the pushed-out offset and swings with shrinking amplitude
                // to 0. Its direction comes from this call's key, so it matches the push only if
                // the same key is passed.
                currentAnimator = ObjectAnimator.ofFloat(focusView, propertyName, 20* wR *changeI, -10* wR *changeI, 8* wR *changeI, -5* wR *changeI, 2* wR *changeI, 0);
                currentAnimator.setDuration(560);
                currentAnimator.setInterpolator(new DecelerateInterpolator());
            }
        } else if ("translationY".equals(propertyName)) {//上下
            if (hasFocusing) {//弹出时
                currentAnimator = ObjectAnimator.ofFloat(focusView, propertyName, 0, 20* hR *changeI);
                currentAnimator.setDuration(60);
            } else {//回弹时
                currentAnimator = ObjectAnimator.ofFloat(focusView, propertyName, 20* hR *changeI, -10* hR *changeI, 8* hR *changeI, -5* hR *changeI, 2* hR *changeI, 0);
                currentAnimator.setDuration(560);
                currentAnimator.setInterpolator(new DecelerateInterpolator());
            }
        }
        if (currentAnimator != null) {
            currentAnimator.start();
        }
        // focused changes only after a directional animation has started.
        focused = hasFocusing;
    }
}
