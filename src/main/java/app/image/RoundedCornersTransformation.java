/*
 * Centre-crops a bitmap to the output aspect ratio and paints it with rounded corners, any of
 * which can be set back to square. transform finds the largest crop of that ratio that fits the
 * source, scales the radius to the crop's pixels, and fills a pooled ARGB_8888 bitmap with a
 * rounded rectangle shaded from the source. It then draws over each unflagged corner with a
 * square. The corner flags start false, so until setRoundedCorners is called every corner is
 * square.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Glide's shared pool: it supplies the output bitmap and takes that bitmap back when the
     * returned resource is recycled.
     */
    public final BitmapPool bitmapPool;

    /**
     * Radius in output-size pixels; transform rescales it to crop pixels before drawing.
     */
    public float radius = 0f;

    // 是否保留左上角圆角
    public boolean topLeftRounded;
    // 是否保留右上角圆角
    public boolean topRightRounded;
    // 是否保留左下角圆角
    public boolean bottomLeftRounded;
    // 是否保留右下角圆角
    public boolean bottomRightRounded;

    /**
     * @param context 上下文
     * @param radius  圆角的半径
     */
    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * 为 true 的角保留圆角，为 false 的角画成直角
     *
     * @param roundTopLeft     上左
     * @param roundTopRight    上右
     * @param roundBottomLeft  下左
     * @param roundBottomRight 下右
     */
    public void setRoundedCorners(
            boolean roundTopLeft, boolean roundTopRight,
            boolean roundBottomLeft, boolean roundBottomRight) {

        this.topLeftRounded = roundTopLeft;
        this.topRightRounded = roundTopRight;
        this.bottomLeftRounded = roundBottomLeft;
        this.bottomRightRounded = roundBottomRight;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;

        // 按输出宽高比从原图中心裁取区域
        if (outWidth > outHeight) {

            // Wider output keeps the full source width and derives the height. For example, a
            // 1000x800 source with 200x100 output gives a 1000x500 crop. If the derived height
            // exceeds the source, the height is pinned and the width is derived instead.
            width = source.getWidth();
            height = (int) ((float) width * ((float) outHeight / (float) outWidth));

            if (height > source.getHeight()) {

                height = source.getHeight();
                width = (int) ((float) height * ((float) outWidth / (float) outHeight));
            }

        } else if (outWidth < outHeight) {

            // Taller output mirrors the branch above, fitting the height first and falling back to
            // the width.
            height = source.getHeight();
            width = (int) ((float) height * ((float) outWidth / (float) outHeight));

            if (width > source.getWidth()) {

                width = source.getWidth();
                height = (int) ((float) width * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Square output takes the shorter source side.
            height = width = Math.min(source.getWidth(), source.getHeight());
        }

        // The bitmap is drawn at crop size, not output size, so the radius is scaled to match. In
        // the example, a radius of 10 becomes 10 * 500 / 100 = 50.
        float radius = this.radius * (float) height / (float) outHeight;

        Bitmap dest = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // These offsets centre the crop; in the example, x = 0 and y = 150.
        x = (source.getWidth() - width) / 2;
        y = (source.getHeight() - height) / 2;

        // The shader samples the source from its origin, so a non-zero offset shifts it to the
        // crop's top-left corner.
        if (x != 0 || y != 0) {

            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);

            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);

        // 用矩形覆盖不需要圆角的角，使其恢复为直角
        if (!topLeftRounded) {
            // Each square uses the same shader paint, so it fills the corner with image pixels
            // rather than a flat colour.
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (!topRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (!bottomLeftRounded) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!bottomRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }
        return BitmapResource.obtain(dest, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
    }
}
