/*
 * Pages through a list of image URLs, binding each position to a banner ImageView that Glide loads
 * with a center crop and a default thumbnail for placeholder and error. Each holder keeps the
 * Glide target of its last request, so a rebind clears that request before it starts the next one.
 * The target's callbacks put the placeholder, error, loaded or cleared drawable straight into the
 * holder's ImageView. The constructor copies the given URLs into the adapter's own list.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerImagePagerAdapter extends RecyclerView.Adapter<BannerImagePagerAdapter.ImageViewHolder> {
    public final Context context;
    public final List<String> urls = new ArrayList<>();

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * Target of the request last started for this holder; it is null until the first bind.
         */
        CustomTarget<Drawable> bannerTarget;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner);
        }
    }

    public BannerImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls.clear();
        this.urls.addAll(urls);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (urls.size() == 0) return;
        // Glide.with throws for a destroyed activity, so binding stops once the host activity is
        // finishing or destroyed.
        if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context).isDestroyed()))
            return;
        // Clearing the previous target cancels any load still running for the item this recycled
        // view showed before, so a late image cannot land on the new position; clear accepts the
        // null target on a holder's first bind.
        Glide.with(context).clear(holder.bannerTarget);
        holder.bannerTarget = Glide.with(context)
                .load(urls.get(position))
                .centerCrop()
                .error(R.drawable.bg_default_thumb)
                .placeholder(R.drawable.bg_default_thumb)
                .apply(new Rgb565Options())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        holder.imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        holder.imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                        // Called when the request is cleared; replacing the drawable stops the
                        // view from showing a resource Glide may now reuse.
                        holder.imageView.setImageDrawable(drawable);
                    }
                });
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
