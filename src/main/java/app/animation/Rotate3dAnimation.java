package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.FloatRange;

/**
 * A view animation that rotates, scales, translates and fades a view in 3D space.
 */
public class Rotate3dAnimation extends Animation {

    /**
     * One Camera per animation; applyMatrix saves and restores it around each use.
     */
    public final Camera camera = new Camera();

    public int width = 0;
    public int height = 0;

    public float alpha = 1F;

    public float pivotX = 0F;
    public float pivotY = 0F;

    public float scaleX = 1.0F;
    public float scaleY = 1.0F;

    // Rotation degrees for the 3d space
    public float rotationX = 0.0F;
    public float rotationY = 0.0F;
    public float rotationZ = 0.0F;

    public float translateX = 0F;
    public float translateY = 0F;

    // Depth position of the object in 3d space
    // - > 0.0 means the object move from the screen
    // - <0.0 means the object move towards the screen
    public float depth = 0.0F;

    public float cameraX = 0.0F;
    public float cameraY = 0.0F;
    public float cameraZ = -8F;

    /**
     * A negative value means no alpha range. Alpha is only interpolated when both ends are 0 or
     * more.
     */
    public float fromAlpha = -1F;
    public float toAlpha  = -1F;

    //"-8" is the default value of the camera Z axis

    public Rotate3dAnimation setAlphaRange(@FloatRange(from = 0f, to = 1f) float fromAlpha, @FloatRange(from = 0f, to = 1f) float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        return this;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (fromAlpha >= 0 && toAlpha >= 0) {
            // For example, a range of 0.2 to 1.0 at t=0.5 gives 0.2 + 0.8*0.5 = 0.6.
            alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Sizes are kept for the scale correction in applyMatrix.
        this.width = width;
        this.height = height;
    }

    public void applyMatrix(Transformation t) {

        final Matrix matrix = t.getMatrix();

        // Rotation
        {
            // Without any rotation the camera is skipped and the matrix is left as the
            // Transformation holds it.
            if ((rotationX != 0)||(rotationY != 0)||(rotationZ != 0)) {

                // Reset camera for each time if you rotate

                camera.save();
                // Camera.setLocation exists only from API 12 (HONEYCOMB_MR1).
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1) {
                    camera.setLocation(cameraX, cameraY, cameraZ);
                }

                if (depth != 0.0F) {
                    camera.translate(0.0F, 0.0F, depth);
                }

                // Rotations apply in the order X, Y, Z, with Z negated.
                camera.rotateX(rotationX);
                camera.rotateY(rotationY);
                camera.rotateZ(-rotationZ);

                camera.getMatrix(matrix);

                camera.restore();

                // Moves the pivot to the origin before the camera rotation and back afterwards, so
                // the view turns about (pivotX, pivotY).
                matrix.preTranslate(-pivotX, -pivotY);
                matrix.postTranslate(pivotX, pivotY);
            }
        }

        // Scale-ing
        if ((scaleX != 1.0f) || (scaleY != 1.0f)) {
            matrix.postScale(scaleX, scaleY);
            // Keeps the pivot in place after scaling. For example, width 100, scaleX 1.5 and
            // pivotX 50 give -(50/100)*50 = -25.
            matrix.postTranslate(-(pivotX / width) * ((width*scaleX) - width), -(pivotY / height) * (( height * scaleY) - height));
        }

        // Translate-ing
        matrix.postTranslate(translateX, translateY);
        /**
         * Set alpha every time supply transformation
         */
        t.setAlpha(alpha);
    }

}
