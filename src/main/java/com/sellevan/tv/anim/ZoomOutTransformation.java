/*
 * Shrinks and fades ViewPager2 pages as they move away from the centre. Both effects are clamped
 * to minimum values, and pages more than one width away are hidden.
 */
package com.sellevan.tv.anim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class ZoomOutTransformation implements ViewPager2.PageTransformer {
    public static final float minScale = 0.65f;
    public static final float minAlpha = 0.3f;

    @Override
    public void transformPage(@NonNull View page, float posi) {
        // Pages beyond ±1 only get their alpha cleared and keep whatever scale they were last
        // given.
        if (posi < -1) {
            page.setAlpha(0f);
        } else if (posi <= 1) {
            // For posi = 0.2 the scale is max(0.65, 0.8) = 0.8. From |posi| = 0.35 onward the
            // floor of 0.65 applies.
            page.setScaleX(Math.max(minScale, 1 - Math.abs(posi)));
            page.setScaleY(Math.max(minScale, 1 - Math.abs(posi)));
            // At posi = 0.9 the alpha would be 0.1, but it is raised to 0.3.
            page.setAlpha(Math.max(minAlpha, 1 - Math.abs(posi)));
        } else {
            page.setAlpha(0f);
        }
    }
}
