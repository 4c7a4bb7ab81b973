/*
 * Does the same in-place flip as the vertical-axis transformer, but turns pages around their
 * horizontal axis with rotationX. The visibility switch at half a page and the fade-out beyond one
 * page work the same way.
 */
package com.sellevan.tv.anim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class VerticalShutTransformation implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float v) {
        page.setTranslationX(-v * page.getWidth());
        // A very large camera distance flattens the perspective of the X rotation, so the page
        // does not appear to swing toward the viewer.
        page.setCameraDistance(1000000000);

        if (v < 0.5 && v > -0.5) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }

        if (v < -1f) {
            page.setAlpha(0f);
        } else if (v <= 0f) {
            page.setAlpha(1f);
            page.setRotationX((1f - Math.abs(v) + 1f) * 180f);
        } else if (v <= 1f) {
            page.setAlpha(1f);
            // At v = 0.5 the angle is (1 - 0.5 + 1) * -180 = -270, edge-on, matching the
            // visibility cutoff.
            page.setRotationX((1f - Math.abs(v) + 1f) * -180f);
        } else {
            page.setAlpha(0f);
        }
    }
}
