/*
 * Binds moment posts. Each item reports clicks to focusListener and gets focus neighbours from a
 * lazily fixed bound. It shows a cover, a round avatar, a nickname, trimmed text, like and comment
 * counts, a like icon and a relative creation time. Two image option sets are built once in the
 * constructor and reused by every bind. The time text depends on the range last given to
 * setTimeRange. Nothing past the click handler is bound while the hosting activity is finishing or
 * destroyed.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;

import app.data.CoverInfo;
import app.data.TopicPost;
import app.image.Rgb565Options;
import app.image.RoundedCornersTransformation;
import app.util.DateUtils;
import app.util.ImageLoader;
import com.bumptech.glide.request.RequestOptions;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.databinding.ItemMomentBinding;

import java.util.List;

public class MomentsRecyclerAdapter extends BindingRecyclerAdapter<TopicPost> {

  public final RequestOptions coverTransform;
  /**
   * Uses a radius of half the value_62 dimension with all four corners flagged, so a 62 px
   * dimension gives a 31 px radius.
   */
  public final RequestOptions avatarTransform;
  /**
   * Both bounds start at 0 and change only through setTimeRange. They are passed to
   * formatRelativeTime on every bind.
   */
  public long rangeStart;
  public long rangeEnd;

  public MomentsRecyclerAdapter(Context context,
                                List<TopicPost> data,
                                int layoutResId, int bindingBRId) {
    super(context, data, layoutResId, bindingBRId);
    setFocusEnabled(true);
    int cornerRadii = context.getResources().getDimensionPixelSize(R.dimen.value_10);
    RoundedCornersTransformation roundedCornersTransformation =
        new RoundedCornersTransformation(context, cornerRadii);
    roundedCornersTransformation.setRoundedCorners(true, true, false, false);
    coverTransform =
        new Rgb565Options()
            .transform(
                roundedCornersTransformation);

    int avatarRadii = context.getResources().getDimensionPixelSize(R.dimen.value_62) / 2;
    RoundedCornersTransformation avatarCornersTransformation =
        new RoundedCornersTransformation(context, avatarRadii);
    avatarCornersTransformation.setRoundedCorners(true, true, true, true);
    avatarTransform =
        new Rgb565Options()
            .transform(
                avatarCornersTransformation);
  }


  @Override
  public void loadHideAnimation() {
    hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_big_moments);
  }

  @Override
  public void loadShowAnimation() {
    showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_small_moments);
  }

  /**
   * Only stores the range, so items already bound keep their old time text until they are bound
   * again.
   */
  public void setTimeRange(long start, long end) {
    rangeStart = start;
    rangeEnd = end;
  }

  @Override
  public void bindItem(ViewDataBinding binding, TopicPost model, int position) {
    ItemMomentBinding itemMomentBinding = (ItemMomentBinding) binding;
    itemMomentBinding.rootLayout.setOnFocusChangeListener(this);
    itemMomentBinding.rootLayout.setOnClickListener(
        view -> {
          if (focusListener != null) {
            focusListener.onItemChanged(view, model);
          }
        });

    //set data
    Context context = binding.getRoot().getContext();
    if (context instanceof BaseActivity && (((BaseActivity) context).isFinishing() || ((BaseActivity) context)
        .isDestroyed())) {
      return;
    }
    if (focusIndex == 0) {
      // With limit 0 and 12 posts the bound becomes 12, and with limit 4 it becomes 4. Later binds
      // reuse it while it stays non-zero.
      focusIndex = limit <= 0 ? getItemCount() : limit;
    }
    updateFocusNeighbors(position, itemMomentBinding.rootLayout, focusIndex);
    // 视频封面
    List<CoverInfo> coverInfos = model.getAttachments();
    // Only the first attachment's URL is used. With no attachments the value stays null and is
    // still passed to the loader.
    String coverUrl = null;
    if (null != coverInfos && coverInfos.size() >0) {
      coverUrl = coverInfos.get(0).getUrl();
    }
    ImageLoader.loadThumbWithOptions(context, coverTransform, itemMomentBinding.ivCover, coverUrl);

    itemMomentBinding.rootLayout.setTag(position);
    // 用户头像
    ImageLoader.loadAvatarWithOptions(context, avatarTransform, itemMomentBinding.ivAvatar, model.getAvatarUrl());
    // 用户名
    final String nickName = model.getNickName();
    // The nickname is cleared when it is empty.
    if (!TextUtils.isEmpty(nickName)) {
      itemMomentBinding.tvNickname.setText(model.getNickName());
    } else {
      itemMomentBinding.tvNickname.setText("");
    }
    // 视频描述
    String content = null != model.getContent() ? model.getContent().trim() : null;
    if (!TextUtils.isEmpty(content)) {
      itemMomentBinding.tvMomentTitle.setText(content);
    } else {
      itemMomentBinding.tvMomentTitle.setText("");
    }

    // A missing count is shown as 0.
    int likeCount = null == model.getLikes() ? 0 : model.getLikes().intValue();
    itemMomentBinding.tvLikeNum.setText(String.valueOf(likeCount));

    int commentCount = null == model.getComments() ? 0 : model.getComments().intValue();
    itemMomentBinding.tvCommentNum.setText(String.valueOf(commentCount));

    // A null liked flag counts as not liked.
    boolean staredByMe = null != model.getLiked() && model.getLiked();
    if (staredByMe) {
      itemMomentBinding.ivLike.setImageResource(R.drawable.icon_i_like);
    } else {
      itemMomentBinding.ivLike.setImageResource(R.drawable.icon_others_like);
    }
    // 创建时间
    itemMomentBinding.tvCreateTime.setText(
        DateUtils.formatRelativeTime(
            context,
            model.getCreateTime(),
            rangeStart,
            rangeEnd));
  }
}
