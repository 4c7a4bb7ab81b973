package app.image;

import android.annotation.SuppressLint;

import b.a.a.p.b_2;
import b.a.a.p.p.j;
import b.a.a.t.h_2;

/**
 * Glide 图片加载缓存策略设置
 */
public class Rgb565Options extends h_2 {
    @SuppressLint("CheckResult")
    public Rgb565Options() {
        // All options are applied once here, so every instance carries the same settings.
        a(b_2.PREFER_RGB_565)
                .b(true)
                .a(j.b_4);
    }
}
