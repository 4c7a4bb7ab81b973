/*
 * Loads images into ImageViews with Glide, falling back to a bundled default drawable: an avatar
 * icon for the avatar methods and a thumbnail background for the thumb methods. Each method
 * branches on whether the path is empty. An empty path loads the default resource directly. Any
 * other path loads the path and shows the default while it loads and if it fails. Three methods
 * build their own RoundedCornersTransformation on top of Rgb565Options, while the two WithOptions
 * methods apply whatever RequestOptions the caller passes. Every request also asks Glide to decode
 * in RGB_565.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import app.image.Rgb565Options;
import app.image.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.sellevan.tv.R;

public final class ImageLoader {

    /**
     * Rounds all four corners, passing thumbDimension unchanged to the transformation. Both
     * branches scope the Glide request with the ImageView rather than the context.
     */
    public static void loadAvatar(Context context, int thumbDimension, ImageView imageView, String imgPath) {
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, thumbDimension);
        transformation.setRoundedCorners(true, true, true, true);
        // Every call builds a fresh transformation and options object, so nothing is shared
        // between loads.
        RequestOptions requestOptions = new Rgb565Options().transform(transformation);

        // TextUtils.isEmpty is true for both null and "", so a null path also gets the default
        // avatar rather than a failed request.
        if (TextUtils.isEmpty(imgPath)) {
            Glide
                    .with(imageView)
                    .load(R.drawable.icon_avatar_default)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            // The default avatar drawable is passed as both placeholder and error, so the same image is
            // used in both roles.
            RequestBuilder<Drawable> rq = Glide
                    .with(imageView)
                    .load(imgPath)
                    .placeholder(R.drawable.icon_avatar_default)
                    .error(R.drawable.icon_avatar_default)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(requestOptions);

            rq.into(imageView);
        }
    }

    /**
     * Same flow as loadAvatar, but with the thumbnail background as the default, and with the
     * Glide request scoped by the context passed in rather than the view.
     */
    public static void loadThumb(Context context, int thumbDimension, ImageView imageView, String imgPath) {

        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, thumbDimension);
        transformation.setRoundedCorners(true, true, true, true);
        RequestOptions requestOptions = new Rgb565Options().transform(transformation);

        if (TextUtils.isEmpty(imgPath)) {
            Glide
                    .with(context)
                    .load(R.drawable.bg_default_thumb)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            RequestBuilder<Drawable> rq = Glide
                    .with(context)
                    .load(imgPath)
                    .placeholder(R.drawable.bg_default_thumb)
                    .error(R.drawable.bg_default_thumb)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(requestOptions);

            rq.into(imageView);
        }
    }

    /**
     * Differs from loadThumb only in the corner flags: just the first two of the four are set, so
     * two corners stay square.
     */
    public static void loadPlainThumb(Context context, int thumbDimension, ImageView imageView, String imgPath) {

        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, thumbDimension);
        transformation.setRoundedCorners(true, true, false, false);
        RequestOptions requestOptions = new Rgb565Options().transform(transformation);

        if (TextUtils.isEmpty(imgPath)) {
            Glide
                    .with(context)
                    .load(R.drawable.bg_default_thumb)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            RequestBuilder<Drawable> rq = Glide
                    .with(context)
                    .load(imgPath)
                    .placeholder(R.drawable.bg_default_thumb)
                    .error(R.drawable.bg_default_thumb)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(requestOptions);

            rq.into(imageView);
        }
    }

    /**
     * No transformation is added here, so any rounding or cropping must come from the caller's
     * options. The empty-path branch scopes the request with the view, the other with the context.
     */
    public static void loadAvatarWithOptions(Context context, RequestOptions options, ImageView imageView, String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            Glide
                    .with(imageView)
                    .load(R.drawable.icon_avatar_default)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(options)
                    .into(imageView);
        } else {
            RequestBuilder<Drawable> rq = Glide
                    .with(context)
                    .load(imgPath)
                    .placeholder(R.drawable.icon_avatar_default)
                    .error(R.drawable.icon_avatar_default)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(options);

            rq.into(imageView);
        }
    }

    /**
     * Thumbnail counterpart of loadAvatarWithOptions: only the caller's options shape the image,
     * and both branches are scoped by the context.
     */
    public static void loadThumbWithOptions(Context context, RequestOptions options, ImageView imageView, String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            Glide
                    .with(context)
                    .load(R.drawable.bg_default_thumb)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(options)
                    .into(imageView);
        } else {
            RequestBuilder<Drawable> rq = Glide
                    .with(context)
                    .load(imgPath)
                    .placeholder(R.drawable.bg_default_thumb)
                    .error(R.drawable.bg_default_thumb)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(options);

            rq.into(imageView);
        }
    }
}
