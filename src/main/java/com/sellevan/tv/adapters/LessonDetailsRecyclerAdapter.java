/*
 * Binds lesson step items. Each root gets a focus listener and a click handler that reports the
 * step to focusListener. Only while the hosting activity is alive, the item also gets a rounded
 * thumbnail from the step's resource preview, a formatted duration and the step name. It sets no
 * tag or focus neighbours and does not override the animation loaders.
 */
package com.sellevan.tv.adapters;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.util.ImageLoader;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.databinding.ItemVideoBinding;
import com.sellevan.tv.entities.LessonDetailInfo;

import java.util.List;
import java.util.Locale;

public class LessonDetailsRecyclerAdapter extends BindingRecyclerAdapter<LessonDetailInfo> {

  public LessonDetailsRecyclerAdapter(Context context,
                                      List<LessonDetailInfo> data,
                                      int layoutResId,
                                      int bindingBRId) {
    super(context, data, layoutResId, bindingBRId);
  }

  @Override
  public void bindItem(ViewDataBinding binding, LessonDetailInfo model, int position) {
    ItemVideoBinding itemVideoBinding = (ItemVideoBinding) binding;
    itemVideoBinding.rootLayout.setOnFocusChangeListener(this);
    itemVideoBinding.rootLayout.setOnClickListener(
        view -> {
          if (focusListener != null) {
            focusListener.onItemChanged(view, model);
          }
        });

    Context context = binding.getRoot().getContext();
    if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context)
        .isDestroyed())) {
      return;
    }

    final int value10 = context.getResources().getDimensionPixelSize(R.dimen.value_10);
    ImageLoader.loadThumb(
        context,
        value10,
        itemVideoBinding.thumbnail,
        model.getResource().getPreview());

    String secsStr = context.getResources().getString(R.string.duration_secs);
    // The duration is inserted into the duration_secs format string with the device's default
    // locale, so number formatting follows that locale.
    itemVideoBinding.durationText.setText(String.format(Locale.getDefault(), secsStr, model.getDuration()));
    itemVideoBinding.stepNameText.setText(model.getName());
  }

}
