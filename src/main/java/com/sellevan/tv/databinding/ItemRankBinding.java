/*
 * Declares the binding for item_rank, holding a root layout, an icon image, an avatar image, rank
 * name and rank value text views, and a bindable BindingRank. Like the other item bindings, it is
 * created through inflate or bind against R.layout.item_rank, and the runtime's result is cast to
 * this type. setRank is abstract here, so what reaches the views depends on the concrete subclass.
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

import com.sellevan.tv.R;

public abstract class ItemRankBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.TextView tvRankName;
    @NonNull
    public final android.widget.TextView tvRankValue;

    /**
     * Views arrive in this parameter order from the subclass, after the base class records how
     * many observable local fields it uses.
     */
    public ItemRankBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ivIcon
        , android.widget.ImageView ivAvatar
        , android.widget.TextView tvRankName
        , android.widget.TextView tvRankValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.ivAvatar = ivAvatar;
        this.tvRankName = tvRankName;
        this.tvRankValue = tvRankValue;
    }

    /**
     * Implemented by the subclass; getRank below only returns the stored field.
     */
    public abstract void setRank(@Nullable com.sellevan.tv.data.BindingRank Rank);

    @Nullable
    public com.sellevan.tv.data.BindingRank getRank() {
        return mRank;
    }

    @Bindable
    @Nullable
    public com.sellevan.tv.data.BindingRank mRank;

    @NonNull
    public static ItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_rank under root; attachToRoot decides whether the new view is added to
        // root, as with LayoutInflater.
        return (ItemRankBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_rank, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view.
        return (ItemRankBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_rank, null, false, bindingComponent);
    }
    public static ItemRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRankBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; the cast assumes it was inflated from item_rank.
        return (ItemRankBinding)bind(bindingComponent, view, R.layout.item_rank);
    }
}
