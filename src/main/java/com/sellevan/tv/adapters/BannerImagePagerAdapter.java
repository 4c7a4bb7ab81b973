package com.sellevan.tv.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Rgb565Options;

import b.a.a.b_2;
import b.a.a.t.l.e_2;
import b.a.a.t.m.f_2;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerImagePagerAdapter extends RecyclerView.Adapter<BannerImagePagerAdapter.ImageViewHolder> {
    public final Context context;
    public final List<String> urls = new ArrayList<>();

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner);
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter.
     */
    public BannerImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls.clear();
        this.urls.addAll(urls);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (urls.size() == 0) return;
        // No load is started for an activity that is finishing or destroyed; the holder keeps its
        // current image.
        if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context).isDestroyed()))
            return;
        b_2.e(context)
                .a(urls.get(position))
                .b()
                .e(R.drawable.bg_default_thumb)
                .b(R.drawable.bg_default_thumb)
                .a(new Rgb565Options())
                .b(new e_2<Drawable>() {
                    @Override
                    public void a(@NonNull Drawable resource, @Nullable f_2<? super Drawable> transition) {
                        holder.imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void d(@Nullable Drawable drawable) {
                    }
                });
        // The tag records the bound position for code that reads it back from the view.
        holder.imageView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        return new ImageViewHolder(view);
    }

}
