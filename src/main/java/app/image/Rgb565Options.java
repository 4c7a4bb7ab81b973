/*
 * Glide request options that decode images as RGB_565 and skip both the memory cache and the disk
 * cache.
 */
package app.image;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载缓存策略设置
 */
public class Rgb565Options extends RequestOptions {
    @SuppressLint("CheckResult")
    public Rgb565Options() {
        // The returned options are ignored, because each call configures this instance itself.
        format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
