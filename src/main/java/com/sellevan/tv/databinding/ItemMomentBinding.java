/*
 * Declares the binding type for the item_moment layout, exposing the root, four image views and
 * five text views, along with a bindable TopicPost. These views cover a post's cover image, title,
 * like and comment counts, author avatar and nickname, and creation time. Code gets an instance
 * through inflate or bind, which call the data binding runtime with R.layout.item_moment and cast
 * the result. This type writes nothing to the views itself, and setMoment is abstract, so storing
 * a post is left to the subclass.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.data.TopicPost;

import com.sellevan.tv.R;

public abstract class ItemMomentBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.ImageView ivLike;
    @NonNull
    public final android.widget.ImageView ivMsg;
    @NonNull
    public final android.widget.TextView tvCommentNum;
    @NonNull
    public final android.widget.TextView tvCreateTime;
    @NonNull
    public final android.widget.TextView tvLikeNum;
    @NonNull
    public final android.widget.TextView tvMomentTitle;
    @NonNull
    public final android.widget.TextView tvNickname;

    /**
     * The parameter order must match the subclass call, which passes binding slots by array index
     * rather than by name; swapping two parameters of the same type would still compile.
     */
    public ItemMomentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ivAvatar
        , android.widget.ImageView ivCover
        , android.widget.ImageView ivLike
        , android.widget.ImageView ivMsg
        , android.widget.TextView tvCommentNum
        , android.widget.TextView tvCreateTime
        , android.widget.TextView tvLikeNum
        , android.widget.TextView tvMomentTitle
        , android.widget.TextView tvNickname
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.ivLike = ivLike;
        this.ivMsg = ivMsg;
        this.tvCommentNum = tvCommentNum;
        this.tvCreateTime = tvCreateTime;
        this.tvLikeNum = tvLikeNum;
        this.tvMomentTitle = tvMomentTitle;
        this.tvNickname = tvNickname;
    }

    /**
     * Implemented by the subclass; getMoment below only returns the stored field.
     */
    public abstract void setMoment(@Nullable TopicPost Moment);

    @Nullable
    public TopicPost getMoment() {
        return mMoment;
    }

    @Bindable
    @Nullable
    public TopicPost mMoment;

    @NonNull
    public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_moment under root; attachToRoot decides, as with LayoutInflater, whether
        // the new view is added to root.
        return (ItemMomentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_moment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must place the returned root
        // view.
        return (ItemMomentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_moment, null, false, bindingComponent);
    }
    public static ItemMomentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMomentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast assumes it was inflated from item_moment.
        return (ItemMomentBinding)bind(bindingComponent, view, R.layout.item_moment);
    }
}
