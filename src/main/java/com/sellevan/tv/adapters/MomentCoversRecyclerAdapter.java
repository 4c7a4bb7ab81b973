/*
 * Binds moment cover items. Each root gets the adapter as focus listener, a click handler that
 * reports the cover to focusListener and its position as tag. A rounded thumbnail is then loaded
 * from the cover URL. The load is skipped when the URL is empty or the hosting activity is
 * finishing or destroyed.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;

import app.data.CoverInfo;
import app.util.ImageLoader;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.databinding.ItemMomentCoverBinding;

import java.util.List;

public class MomentCoversRecyclerAdapter extends BindingRecyclerAdapter<CoverInfo> {

  public MomentCoversRecyclerAdapter(Context context,
                                     List<CoverInfo> data,
                                     int layoutResId, int bindingBRId) {
    super(context, data, layoutResId, bindingBRId);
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
  public void bindItem(ViewDataBinding binding, CoverInfo model, int position) {
    ItemMomentCoverBinding itemMomentBinding = (ItemMomentCoverBinding) binding;
    itemMomentBinding.rootLayout.setOnFocusChangeListener(this);
    itemMomentBinding.rootLayout.setOnClickListener(
        view -> {
          if (focusListener != null) {
            focusListener.onItemChanged(view, model);
          }
        });

    // Set before the early returns, so even an item without a URL carries its position.
    itemMomentBinding.rootLayout.setTag(position);

    if (TextUtils.isEmpty(model.getUrl())) {
      // With no URL nothing is loaded, so a recycled view keeps the image it showed before.
      return;
    }

    //set data
    Context context = binding.getRoot().getContext();
    if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context)
        .isDestroyed())) {
      return;
    }
    int value10 = context.getResources().getDimensionPixelSize(R.dimen.value_10);
    ImageLoader.loadThumb(context, value10, itemMomentBinding.ivCover, model.getUrl());
  }
}
