/*
 * Makes ViewPager2 pages flip in place around their vertical axis. Each page's horizontal slide is
 * cancelled, and then the page is shown, hidden, rotated or faded according to how far it sits
 * from the centre.
 */
package com.sellevan.tv.anim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class VerticalFlipTransformation implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float v) {
        // Shifting by minus v times the width undoes the pager's scroll, so pages stay stacked in
        // place and only turn.
        page.setTranslationX(-v * page.getWidth());
        page.setCameraDistance(12000f);

        // The switch at |v| = 0.5 falls where the angle is 270 degrees, with the page edge-on. At
        // v = -0.5 the angle is (1 - 0.5 + 1) * 180 = 270.
        if (v < 0.5 && v > -0.5) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }

        if (v < -1f) {
            page.setAlpha(0f);
        } else if (v <= 0f) {
            page.setAlpha(1f);
            // At v = -0.25 the angle is (1 - 0.25 + 1) * 180 = 315 degrees. At v = 0 it is 360,
            // which looks unrotated.
            page.setRotationY((1f - Math.abs(v) + 1f) * 180f);
        } else if (v <= 1f) {
            page.setAlpha(1f);
            page.setRotationY((1f - Math.abs(v) + 1f) * -180f);
        } else {
            page.setAlpha(0f);
        }
    }
}
