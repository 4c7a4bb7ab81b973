/*
 * Declares the binding type for the item_game layout, holding the root ConstraintLayout, the game
 * image, the name text view and a bindable Game. Instances come from the static inflate or bind
 * methods, which go through the data binding runtime and cast its result to this type. setGame is
 * abstract, so the concrete subclass decides what storing a game does.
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

import app.data.Game;

import com.sellevan.tv.R;

public abstract class ItemGameBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivGame;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Stores the views passed in by the subclass after the base class is set up; _localFieldCount
     * tells the runtime how many observable slots the subclass uses.
     */
    public ItemGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ivGame
        , android.widget.TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivGame = ivGame;
        this.tvName = tvName;
    }

    public abstract void setGame(@Nullable Game Game);

    @Nullable
    public Game getGame() {
        return mGame;
    }

    @Bindable
    @Nullable
    public Game mGame;

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_game under root; as with LayoutInflater, attachToRoot decides whether the
        // new view is added to root.
        return (ItemGameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the root view itself.
        return (ItemGameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game, null, false, bindingComponent);
    }
    public static ItemGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemGameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; the cast assumes the view came from item_game.
        return (ItemGameBinding)bind(bindingComponent, view, R.layout.item_game);
    }
}
