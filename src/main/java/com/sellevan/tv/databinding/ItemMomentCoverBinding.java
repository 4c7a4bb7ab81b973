/*
 * Declares the binding for item_moment_cover, holding a root ConstraintLayout, one cover ImageView
 * and a bindable CoverInfo. Instances come from inflate or bind, which use
 * R.layout.item_moment_cover and cast the runtime's result to this type. setMomentCover is
 * abstract, so the subclass decides what storing a cover does.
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

import app.data.CoverInfo;

import com.sellevan.tv.R;

public abstract class ItemMomentCoverBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivCover;

    /**
     * Stores the two views after the base class is set up; _localFieldCount is the number of
     * observable slots the subclass declares.
     */
    public ItemMomentCoverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ivCover
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivCover = ivCover;
    }

    public abstract void setMomentCover(@Nullable CoverInfo MomentCover);

    @Nullable
    public CoverInfo getMomentCover() {
        return mMomentCover;
    }

    @Bindable
    @Nullable
    public CoverInfo mMomentCover;

    @NonNull
    public static ItemMomentCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMomentCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_moment_cover under root; attachToRoot decides whether the new view is
        // added to root, as with LayoutInflater.
        return (ItemMomentCoverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_moment_cover, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMomentCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and never attaches, so the caller places the root view.
        return (ItemMomentCoverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_moment_cover, null, false, bindingComponent);
    }
    public static ItemMomentCoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMomentCoverBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast assumes that view came from item_moment_cover.
        return (ItemMomentCoverBinding)bind(bindingComponent, view, R.layout.item_moment_cover);
    }
}
