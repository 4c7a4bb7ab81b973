/*
 * Binds ranking rows, with focus disabled in the constructor while each root still gets the
 * adapter as focus listener and its position as tag. While the hosting activity is alive, the row
 * gets focus neighbours with a fixed bound of 1, the avatar badge visibility and an avatar image
 * taken from the row's remark field.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.util.ImageLoader;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.data.BindingRank;
import com.sellevan.tv.databinding.ItemRankBinding;

import java.util.List;

/**
 * @Description: 排行榜列表适配器
 */
public class RankRecyclerAdapter extends BindingRecyclerAdapter<BindingRank> {

  public RankRecyclerAdapter(Context context,
                             List<BindingRank> data,
                             int layoutResId,
                             int bindingBRId) {
    super(context, data, layoutResId, bindingBRId);
    setFocusEnabled(false);
  }

  @Override
  public void bindItem(ViewDataBinding binding, BindingRank model, int position) {
    ItemRankBinding itemRankBinding = (ItemRankBinding) binding;
    itemRankBinding.rootLayout.setOnFocusChangeListener(this);
    itemRankBinding.rootLayout.setTag(position);

    //set data
    Context context = binding.getRoot().getContext();
    if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context)
        .isDestroyed())) {
      return;
    }
    updateFocusNeighbors(position, itemRankBinding.rootLayout, 1);

    // 前3名且未选中时显示
    if (model.getRank() >= 1 && model.getRank() <= 3 && !model.isSelected()) {
      // For example, rank 2 unselected shows the badge, while rank 2 selected or rank 4 hides it.
      itemRankBinding.ivAvatar.setVisibility(View.VISIBLE);
    } else {
      itemRankBinding.ivAvatar.setVisibility(View.GONE);
    }

    int size = context.getResources().getDimensionPixelSize(R.dimen.value_45);
    // The remark field is used as the avatar address, loaded at the value_45 size.
    ImageLoader.loadAvatar(context, size, itemRankBinding.ivIcon, model.remark);
  }
}
