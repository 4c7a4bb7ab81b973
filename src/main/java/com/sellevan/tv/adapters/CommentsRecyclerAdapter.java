/*
 * Builds a detail list for one post: row 0 shows the post's author, time and text, an optional row
 * 1 shows its attachment covers, like count, liker avatars and comment total, and the rows after
 * that show single comments. The row count comes from the post's comment total, not from the
 * comments loaded so far, so comment rows exist before their data arrives and appendComments later
 * refreshes positions that are already counted. getItemCount decides once whether the second
 * header row exists, and getItemViewType and the comment index arithmetic both depend on the
 * headerCount it sets. Focus moves between content, covers and comments through view tags and one
 * shared FocusListener.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MomentComment;
import app.data.MomentLiker;
import app.data.TopicPost;
import app.listener.FocusListener;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论adapter
 */
public class CommentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed reference times given by the caller; only comment rows use them, while the content row
     * works out its own current time and midnight on each bind.
     */
    public final long dayStartTime;
    public final long currentTime;
    public final TopicPost moment;
    /**
     * Comments loaded so far, in display order; entry i is shown at adapter position headerCount +
     * i. Stays null until the first appendComments call.
     */
    public List<MomentComment> comments;
    public List<MomentLiker> likers;
    /**
     * Rows before the comments: 1 for the content row, raised to 2 by getItemCount when the post
     * has attachments or likes.
     */
    public int headerCount = 1;
    /**
     * Created on the first cover bind and reused on later binds, so the covers list keeps a single
     * adapter.
     */
    public MomentCoversRecyclerAdapter coversAdapter;
    public FocusListener focusListener;
    public final Context context;
    /**
     * Set once a cover row has bound attachments; together with hasContentFocus it decides whether
     * the covers take the first focus.
     */
    public boolean hasCovers;
    public boolean hasContentFocus;

    public CommentsRecyclerAdapter(@NonNull Context context, long currentTime, long dayStartTime,
                                   TopicPost moment) {
        this.context = context;
        this.currentTime = currentTime;
        this.dayStartTime = dayStartTime;
        this.moment = moment;
    }

    /**
     * Adds a page of comments at the end. The rows already exist because getItemCount counts the
     * post's total, so it refreshes them instead of inserting. Example: headerCount 2 with 10
     * comments held and 5 appended gives offset 12, so positions 12 to 16 are refreshed.
     */
    public void appendComments(@NonNull List<MomentComment> list) {
        int offset = headerCount;
        int appendCount = list.size();
        if (comments == null) {
            // Copies the list, so later addAll calls do not change the caller's list.
            comments = new ArrayList<>(list);
        } else {
            offset += comments.size();
            comments.addAll(list);
        }
        notifyItemRangeChanged(offset, appendCount);
    }

    /**
     * Keeps a copy of the likers and rebinds position 1, the cover row, so its avatar strip is
     * drawn again.
     */
    public void setLikers(List<MomentLiker> likers) {
        this.likers = new ArrayList<>(likers);
        notifyItemRangeChanged(1,1);
    }

    @Override
    public int getItemCount() {
        // The check runs only while headerCount is 1, so repeated calls cannot raise it past 2.
        // Example: a post with no attachments, 3 likes and 7 comments gives headerCount 2 and a
        // count of 9.
        if (headerCount == 1
            && (
                (moment.getAttachments() != null && moment.getAttachments().size() > 0)
                || (moment.getLikes() != null && moment.getLikes() > 0)
            )
        ) {
            headerCount++;
        }
        int count = headerCount;
        // A null or zero comment total leaves only the header rows.
        if (moment.getComments() != null && moment.getComments() > 0) {
            count += moment.getComments();
        }
        return count;
    }

    /**
     * Maps positions to 1 for content, 2 for cover and 3 for comments. It reads headerCount as
     * getItemCount last set it, so position 1 is a comment row when the post has neither
     * attachments nor likes.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }

        if (position == 1 && headerCount > 1) {
            return 2;
        }

        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtils.logDebug("CommentsAdapter", "onBindViewHolder++++++++++position=" + position);
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            ImageLoader.loadAvatar(context, context.getResources().getDimensionPixelSize(R.dimen.value_41), ContentHolder.getAvatar(contentHolder), moment.getAvatarUrl());
            if (!TextUtils.isEmpty(moment.getNickName())) {
                ContentHolder.getNickname(contentHolder).setText(moment.getNickName());
            }

            // Midnight of the current day in the default time zone, used as the day boundary for
            // the post's relative time; the milliseconds field is left unchanged.
            Calendar todayStart = Calendar.getInstance();
            todayStart.setTime(new Date());
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            long todayStartTime = todayStart.getTime().getTime();

            if (moment.getCreateTime() != null) {
                String beautifulDate = DateUtils.formatRelativeTime(context, moment.getCreateTime(), System.currentTimeMillis(), todayStartTime);
                ContentHolder.getCreateTime(contentHolder).setText(beautifulDate);
            }

            // Non-empty text takes focus and sets hasContentFocus, which later stops the cover row
            // from taking focus; empty text hides the view.
            if (!TextUtils.isEmpty(moment.getContent())) {
                ContentHolder.getContent(contentHolder).setText(moment.getContent());
                hasContentFocus = true;
                ContentHolder.getContent(contentHolder).requestFocus();
            } else {
                ContentHolder.getContent(contentHolder).setVisibility(View.GONE);
            }

            // Tag 0 marks these three views as the content row for the shared listener.
            if (focusListener != null) {
                // 设置控件Tag为0
                ContentHolder.getAvatar(contentHolder).setTag(0);
                ContentHolder.getNickname(contentHolder).setTag(0);
                ContentHolder.getContent(contentHolder).setTag(0);

                // 设置每个控件相同的焦点监听
                ContentHolder.getAvatar(contentHolder).setOnFocusChangeListener((v, hasFocus) -> focusListener.onFocusChange(v, hasFocus));
                ContentHolder.getNickname(contentHolder).setOnFocusChangeListener((v, hasFocus) -> focusListener.onFocusChange(v, hasFocus));
                ContentHolder.getContent(contentHolder).setOnFocusChangeListener((v, hasFocus) -> focusListener.onFocusChange(v, hasFocus));
            }

        } else if (holder instanceof CoverHolder) {
            CoverHolder coverHolder = (CoverHolder) holder;
            LogUtils.logDebug("CommentsAdapter", "momentsInfo.getAttachments()=" + moment.getAttachments());
            if (moment.getAttachments() != null && moment.getAttachments().size() > 0) {
                // A new horizontal layout manager is set on every bind, but the spacing decoration
                // is added only when none is present, so rebinding does not stack extra gaps.
                LinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                CoverHolder.getCovers(coverHolder).setLayoutManager(layoutManager);
                int spaceWidth = context.getResources().getDimensionPixelSize(R.dimen.value_18);
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaceWidth, 0);
                if (CoverHolder.getCovers(coverHolder).getItemDecorationCount() == 0) {
                    CoverHolder.getCovers(coverHolder).addItemDecoration(itemDecoration);
                }
                CoverHolder.getCovers(coverHolder).setHasFixedSize(false);
                CoverHolder.getCovers(coverHolder).setNestedScrollingEnabled(false);
                CoverHolder.getCovers(coverHolder).setFocusable(false);
                // The covers adapter is built from the attachments seen on the first bind.
                if (coversAdapter == null) {
                    coversAdapter = new MomentCoversRecyclerAdapter(context, moment.getAttachments(), R.layout.item_moment_cover, 22);
                }
                if (focusListener != null) {
                    coversAdapter.setFocusListener(focusListener);
                }

                CoverHolder.getCovers(coverHolder).setAdapter(coversAdapter);

                hasCovers = true;
            } else {
                CoverHolder.getCovers(coverHolder).setVisibility(View.GONE);
            }

            // Covers take focus only when the content row did not; the request is posted, so it
            // runs after the current bind has finished.
            if (!hasContentFocus && hasCovers) {
                CoverHolder.getCovers(coverHolder).post(() -> CoverHolder.getCovers(coverHolder).requestFocus());
            }

            // Null like and comment counts are treated as 0.
            int likes = moment.getLikes() == null ? 0 : moment.getLikes();
            CoverHolder.getLikeDesc(coverHolder).setText(
                    String.format(Locale.getDefault(), context.getString(R.string.like_total_num), likes)
            );

            // 头像
            if (likers != null && likers.size() > 0) {
                loadLikeAvatars(coverHolder);
            }

            // 评论
            int comments = moment.getComments() == null ? 0 : moment.getComments();
            if (comments > 0) {
                CoverHolder.getTotalComments(coverHolder).setText(String.format(Locale.getDefault(), context.getString(R.string.comments_total_num), comments));
            } else {
                CoverHolder.getTotalComments(coverHolder).setVisibility(View.GONE);
            }

            // Tag 1 marks the like view as the cover row for the shared listener.
            CoverHolder.getLike(coverHolder).setTag(1);
            CoverHolder.getLike(coverHolder).setOnFocusChangeListener((v, hasFocus) -> focusListener.onFocusChange(v, hasFocus));


        } else if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            LogUtils.logDebug("CommentsAdapter", "CommentHolder getItemCount=" + getItemCount());
            // The last row gets its own background selector. getItemCount also counts comments
            // that are not loaded yet, so this is the last counted row, not the last loaded one.
            if (position < getItemCount() - 1) {
                CommentHolder.getBackground(commentHolder).setBackgroundResource(R.drawable.selector_comment_other);
            } else {
                CommentHolder.getBackground(commentHolder).setBackgroundResource(R.drawable.selector_comment_last);
            }

            // The tag is the adapter position, so the focus listener knows which comment row
            // gained focus.
            CommentHolder.getRoot(commentHolder).setTag(position);
            if (focusListener != null) {
                CommentHolder.getRoot(commentHolder).setOnFocusChangeListener((v, hasFocus) -> {
                    focusListener.onFocusChange(v, hasFocus);
                });
            }

            // Example: with headerCount 2, position 2 reads comments.get(0). The views are cleared
            // first because a recycled holder may still show an earlier comment, and rows whose
            // comment is not loaded yet stay blank.
            int index = position - headerCount;
            CommentHolder.getAvatar(commentHolder).setImageDrawable(null);
            CommentHolder.getNickname(commentHolder).setText("");
            CommentHolder.getCreateTime(commentHolder).setText("");
            CommentHolder.getComments(commentHolder).setText("");
            if (comments != null && comments.size() > index) {
                MomentComment comment = comments.get(index);
                ImageLoader.loadAvatar(context, context.getResources().getDimensionPixelSize(R.dimen.value_37), CommentHolder.getAvatar(commentHolder), comment.getAvatarUrl());
                if (!TextUtils.isEmpty(comment.getNickName())) {
                    CommentHolder.getNickname(commentHolder).setText(comment.getNickName());
                }
                if (!TextUtils.isEmpty(comment.getCreateTime())) {
                    CommentHolder.getCreateTime(commentHolder).setText(DateUtils.formatRelativeTime(context, comment.getCreateTime(), currentTime, dayStartTime));
                }
                if (!TextUtils.isEmpty(comment.getContent())) {
                    CommentHolder.getComments(commentHolder).setText(comment.getContent());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the content header, 2 the cover header, and every other type a
        // comment row. Inflating with a null parent means the XML root's layout params are not
        // applied.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_content, null);
            holder = new ContentHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_cover, null);
            holder = new CoverHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder = new CommentHolder(view);
        }

        return holder;
    }

    /**
     * Moves focus to the first laid-out cover. Does nothing for other holder types or when the
     * covers list has no children yet.
     */
    public void focusCover(RecyclerView.ViewHolder holder) {
        LogUtils.logDebug("CommentsAdapter", "focusCover holder=" + holder);
        if (holder instanceof CoverHolder) {
            View childView = CoverHolder.getCovers((CoverHolder)holder).getChildAt(0);
            LogUtils.logDebug("CommentsAdapter", "focusCover childView=" + childView);
            if (childView != null) {
                childView.requestFocus();
            }
        }
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Gives focus to the post's text view. Does nothing for holders that are not content rows.
     */
    public void focusContent(RecyclerView.ViewHolder holder) {
        LogUtils.logDebug("CommentsAdapter", "focusContent holder=" + holder);
        if (holder instanceof ContentHolder) {
            ContentHolder.getContent((ContentHolder) holder).requestFocus();
        }
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView nickname;
        public final TextView createTime;
        public final TextView content;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            createTime = itemView.findViewById(R.id.tv_create_time);
            content = itemView.findViewById(R.id.tv_content);
        }

        public static ImageView getAvatar(ContentHolder contentHolder) {
            return contentHolder.avatar;
        }

        public static TextView getNickname(ContentHolder contentHolder) {
            return contentHolder.nickname;
        }

        public static TextView getCreateTime(ContentHolder contentHolder) {
            return contentHolder.createTime;
        }

        public static TextView getContent(ContentHolder contentHolder) {
            return contentHolder.content;
        }
    }

    /**
     * Views of the cover row; root is the layout that loadLikeAvatars adds liker avatars to,
     * anchored on like.
     */
    public static class CoverHolder extends RecyclerView.ViewHolder {
        public final HorizontalRecyclerView covers;
        public final TextView likeDesc;
        public final TextView totalComments;
        public final ConstraintLayout root;
        public final View like;

        public CoverHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_covers_root);
            covers = itemView.findViewById(R.id.hrv_covers);
            like = itemView.findViewById(R.id.v_like);
            likeDesc = itemView.findViewById(R.id.tv_like_desc);
            totalComments = itemView.findViewById(R.id.tv_total_comments);
        }

        public static ConstraintLayout getRoot(CoverHolder coverHolder) {
            return coverHolder.root;
        }

        public static HorizontalRecyclerView getCovers(CoverHolder coverHolder) {
            return coverHolder.covers;
        }

        public static TextView getLikeDesc(CoverHolder coverHolder) {
            return coverHolder.likeDesc;
        }

        public static TextView getTotalComments(CoverHolder coverHolder) {
            return coverHolder.totalComments;
        }

        public static View getLike(CoverHolder coverHolder) {
            return coverHolder.like;
        }
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView nickname;
        public final TextView createTime;
        /**
         * Holds the comment's text, returned by getComments.
         */
        public final TextView commentsCount;
        // 背景View
        public final View background;
        public final ConstraintLayout root;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_comment_root);
            background = itemView.findViewById(R.id.v_bg);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            createTime = itemView.findViewById(R.id.tv_create_time);
            commentsCount = itemView.findViewById(R.id.tv_comments);
        }

        public static ImageView getAvatar(CommentHolder commentHolder) {
            return commentHolder.avatar;
        }

        public static TextView getNickname(CommentHolder commentHolder) {
            return commentHolder.nickname;
        }

        public static TextView getCreateTime(CommentHolder commentHolder) {
            return commentHolder.createTime;
        }

        public static TextView getComments(CommentHolder commentHolder) {
            return commentHolder.commentsCount;
        }

        public static View getBackground(CommentHolder commentHolder) {
            return commentHolder.background;
        }

        public static ConstraintLayout getRoot(CommentHolder commentHolder) {
            return commentHolder.root;
        }
    }

    /**
     * Rebuilds the liker avatar strip inside the cover row's root layout and shows at most 8
     * likers.
     */
    private void loadLikeAvatars(CoverHolder coverHolder) {
        final int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.value_54);
        final int margin = context.getResources().getDimensionPixelSize(R.dimen.value_37);
        final int horizontalSpan = context.getResources().getDimensionPixelSize(R.dimen.value_59);
        final int avatarSrcSize = context.getResources().getDimensionPixelSize(R.dimen.value_27);
        final int n = Math.min(likers.size(), 8);

        ConstraintLayout root = CoverHolder.getRoot(coverHolder);
        // First removes avatars added by an earlier bind, found by the tag set below. Walking
        // backwards keeps each removal from shifting children not yet visited.
        for (int i = root.getChildCount() - 1; i >= 0; --i) {
            if (root.getChildAt(i).getTag(R.id.iv_like_avatar) != null) {
                root.removeViewAt(i);
            }
        }

        for (int i = 0; i < n; ++i) {
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setId(R.id.iv_like_avatar);
            avatar.setTag(R.id.iv_like_avatar, Boolean.TRUE);
            // 第i个头像距离 end = margin + horizontalSpan * i
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(avatarSize, avatarSize);
            // Avatars are placed leftwards from the right edge of the like view; the i == 0 branch
            // gives the same value as the general formula. Example: i = 2 gives rightMargin =
            // margin + 2 * horizontalSpan.
            if (i == 0) {
                params.rightMargin = margin;
            } else {
                params.rightMargin = margin + i * horizontalSpan;
            }
            params.topToTop = CoverHolder.getLike(coverHolder).getId();
            params.bottomToBottom = CoverHolder.getLike(coverHolder).getId();
            params.rightToRight = CoverHolder.getLike(coverHolder).getId();
            LogUtils.logDebug("CommentsAdapter","loadLikeAvatars+++++++++++i="+ i + " " + params.rightMargin);
            avatar.setLayoutParams(params);

            // The image is requested at avatarSrcSize, while the view itself is avatarSize and
            // center-cropped.
            ImageLoader.loadAvatar(context, avatarSrcSize, avatar, likers.get(i).getAvatarUrl());
            CoverHolder.getRoot(coverHolder).addView(avatar);
        }
    }
}
