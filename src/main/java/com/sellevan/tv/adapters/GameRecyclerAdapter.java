/*
 * Binds game items, with focus enabled for this adapter in the constructor. Each root gets the
 * adapter as focus listener, a click handler that reports the game to focusListener, its position
 * as tag and focus neighbours. The name is set before the activity-lifecycle check, while the
 * cover image is loaded only after it.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;

import app.data.Game;
import app.util.ImageLoader;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.databinding.ItemGameBinding;

import java.util.List;

public class GameRecyclerAdapter extends BindingRecyclerAdapter<Game> {

  public GameRecyclerAdapter(Context context,
                             List<Game> data,
                             int layoutResId, int bindingBRId) {
    super(context, data, layoutResId, bindingBRId);
    setFocusEnabled(true);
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
  public void bindItem(ViewDataBinding binding, Game model, int position) {
    ItemGameBinding itemGameBinding = (ItemGameBinding) binding;
    itemGameBinding.rootLayout.setOnFocusChangeListener(this);
    itemGameBinding.rootLayout.setOnClickListener(
        view -> {
          if (focusListener != null) {
            focusListener.onItemChanged(view, model);
          }
        });

    // Tag and neighbours are set before the lifecycle check, so they are updated even when the
    // image load is skipped. focusIndex is passed as it stands, without the lazy fallback used in
    // the events and moments adapters.
    itemGameBinding.rootLayout.setTag(position);
    //set data
    updateFocusNeighbors(position, itemGameBinding.rootLayout, focusIndex);
    itemGameBinding.tvName.setText(model.getName());

    Context context = binding.getRoot().getContext();

    if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context)
        .isDestroyed())) {
      return;
    }

    int cornerRadii = context.getResources().getDimensionPixelSize(R.dimen.value_10);

    // Stays null when the cover object is missing or its URL is empty, and loadThumb is then
    // called with null.
    String coverUrl = null;
    if (null != model.getCoverImg()) {
      if (!TextUtils.isEmpty(model.getCoverImg().getUrl())) {
        coverUrl = model.getCoverImg().getUrl();
      }
    }

    ImageLoader.loadThumb(context, cornerRadii, itemGameBinding.ivGame, coverUrl);
  }
}
