/*
 * Flips a view by up to 90 degrees while fading it. create picks the X-axis subclass for top and
 * bottom, and the Y-axis subclass for left, right or any other value. Each subclass sets its hinge
 * pivot in initialize. On each frame it derives rotation and alpha from the interpolated time,
 * then runs the parent step, which replaces that alpha when setAlphaRange was used. It then writes
 * the matrix through applyMatrix. With reverse, the view turns from 90 degrees back to flat and
 * fades in.
 */
package app.animation;

import android.view.animation.Transformation;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  A flip animation
 *  <p>This animation rotates a view by 90 degrees around the X or Y axis while fading it.</p>
 */
public class FlipAnimation extends Rotate3dAnimation {


    /**
     * Source-retained marker only; it does not limit which ints reach the constructors.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlipDirection {}

    /** Flip to/from left */
    public static final int DIRECTION_LEFT      = 3;
    /** Flip to/from right */
    public static final int DIRECTION_RIGHT     = 4;
    /** Flip to/from top */
    public static final int DIRECTION_TOP       = 1;
    /** Flip to/from bottom */
    public static final int DIRECTION_BOTTOM    = 2;

    public final @FlipDirection int direction;
    public final boolean reverse;

    public FlipAnimation(@FlipDirection int direction, boolean reverse, long duration){
        super();
        this.direction = direction;
        this.reverse = reverse;
        setDuration(duration);
    }

    /**
     * Create Flip animation
     *
     * @param direction animation direction
     * @param reverse if {@code true}, the view flips in and fades in; otherwise it flips out and fades out
     * @param duration animation duration
     * @return {@link FlipAnimation}
     */
    @NonNull
    public static FlipAnimation create(@FlipDirection int direction, boolean reverse, long duration) {
        switch (direction) {
            case DIRECTION_TOP:
            case DIRECTION_BOTTOM:
                return new FlipXAnimation(direction, reverse, duration);

            case DIRECTION_LEFT:
            case DIRECTION_RIGHT:
            default:
                return new FlipYAnimation(direction, reverse, duration);
        }
    }

    public static class FlipXAnimation extends FlipAnimation {

        public FlipXAnimation(@FlipDirection int direction, boolean reverse, long duration) {
            super(direction, reverse, duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Let x be t, or t minus 1 when reversed; TOP negates x. So TOP runs 0 to -90 and
            // BOTTOM runs 0 to 90, and reversed TOP at t 0.25 gives 67.5 degrees.
            rotationX = (direction == DIRECTION_TOP ? -1 * (reverse ? interpolatedTime - 1 : interpolatedTime) : (reverse ? interpolatedTime - 1 : interpolatedTime)) * 90.0F;
            alpha = reverse ? interpolatedTime : 1.0F - interpolatedTime;
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            pivotX = width * 0.5F;
            // Forward TOP and reversed BOTTOM hinge on the top edge (0); forward BOTTOM and
            // reversed TOP hinge on the bottom edge.
            pivotY = reverse == (direction == DIRECTION_BOTTOM) ? 0 : height;
        }

    }

    public static class FlipYAnimation extends FlipAnimation {

        public FlipYAnimation(@FlipDirection int direction, boolean reverse, long duration) {
            super(direction, reverse, duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // The outer minus flips the sign, so LEFT runs 0 to 90, RIGHT runs 0 to -90, and
            // reversed LEFT runs -90 to 0.
            rotationY = -(direction == DIRECTION_LEFT ? -1 * (reverse ? interpolatedTime - 1 : interpolatedTime) : (reverse ? interpolatedTime - 1 : interpolatedTime)) * 90.0F;
            alpha = reverse ? interpolatedTime : 1.0F - interpolatedTime;
            super.applyTransformation(interpolatedTime, t);
            applyMatrix(t);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Forward LEFT and reversed RIGHT hinge on the left edge (0); forward RIGHT and
            // reversed LEFT hinge on the right edge.
            pivotX = reverse == (direction == DIRECTION_RIGHT) ? 0 : width;
            pivotY = height * 0.5F;
        }
    }
}
