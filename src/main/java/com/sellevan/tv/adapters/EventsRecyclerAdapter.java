/*
 * Binds event items in a focus-driven list. Each item gets the adapter as its focus-change
 * listener and a click handler that reports the event to focusListener. Each item also gets a
 * time-text color chosen from the event's progress and a thumbnail loaded with rounded-corner
 * options built once in the constructor. Binding stops early when the hosting activity is
 * finishing or destroyed. The focus bound used for neighbour wiring is fixed lazily on the first
 * bind that gets past that check.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;

import app.image.Rgb565Options;
import app.image.RoundedCornersTransformation;
import app.util.ImageLoader;
import com.bumptech.glide.request.RequestOptions;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.data.BindingEvent;
import com.sellevan.tv.databinding.ItemEventBinding;

import java.util.List;

public class EventsRecyclerAdapter extends BindingRecyclerAdapter<BindingEvent> {
    /**
     * Built once per adapter and reused by every bind, so the corner transformation is not
     * recreated for each item.
     */
    public final RequestOptions cornerTransform;

    public EventsRecyclerAdapter(Context context, List<BindingEvent> data, int layoutResId, int bindingBRId) {
        super(context, data, layoutResId, bindingBRId);
        int cornerRadii = context.getResources().getDimensionPixelSize(R.dimen.value_10);
        RoundedCornersTransformation roundedCornersTransformation =
            new RoundedCornersTransformation(context, cornerRadii);
        // Only the first two corner flags are set, so just those corners of the thumbnail are
        // rounded.
        roundedCornersTransformation.setRoundedCorners(true, true, false, false);
        cornerTransform =
            new Rgb565Options()
                .transform(
                    roundedCornersTransformation);
    }

    @Override
    public void loadHideAnimation() {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_big_events);
    }

    @Override
    public void loadShowAnimation() {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_small_events);
    }

    @Override
    public void bindItem(ViewDataBinding binding, BindingEvent model, int position) {
        ItemEventBinding itemEventBinding = (ItemEventBinding) binding;
        itemEventBinding.rootLayout.setOnFocusChangeListener(this);
        itemEventBinding.rootLayout.setOnClickListener(
            view -> {
                if (focusListener != null) {
                    // Clicks, not focus changes, trigger onItemChanged here, and a click does
                    // nothing while no listener is set.
                    focusListener.onItemChanged(view, model);
                }
            });

        Context context = binding.getRoot().getContext();

        if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context)
                .isDestroyed())) {
            // Returning here skips the focus wiring, the color, the image and the tag, so a
            // recycled view keeps its old content.
            return;
        }

        if (focusIndex == 0) {
            // The bound is fixed lazily: with limit 0 and 8 items it becomes 8, and with limit 5
            // it becomes 5. Later binds reuse it as long as it is non-zero.
            focusIndex = limit <= 0 ? getItemCount() : limit;
        }

        updateFocusNeighbors(position, itemEventBinding.rootLayout, focusIndex);

        // Progress 0 gives dark yellow, 1 gives the focus color and 2 gives dark gray. Any other
        // value leaves a recycled view with its previous color.
        switch (model.getProgress()) {
            case 1:
                itemEventBinding.tvTime.setTextColor(context.getResources()
                    .getColor(R.color.color_focus));
                break;
            case 2:
                itemEventBinding.tvTime.setTextColor(context.getResources()
                    .getColor(R.color.color_dark_gray));
                break;
            case 0:
                itemEventBinding.tvTime.setTextColor(context.getResources()
                    .getColor(R.color.color_dark_yellow));
                break;
        }

        // The event's description field is passed as the image address.
        ImageLoader.loadThumbWithOptions(
            context,
            cornerTransform,
            itemEventBinding.ivIcon,
            model.getDescription());

        itemEventBinding.rootLayout.setTag(position);
    }
}
