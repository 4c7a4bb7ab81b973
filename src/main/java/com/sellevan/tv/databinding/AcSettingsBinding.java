/*
 * Declares the settings screen binding. It holds references to the screen's rows, arrows and text
 * views, exposes the presenter as a bindable property, and offers static methods that inflate or
 * bind the ac_settings layout. A concrete subclass supplies setPresenter and the logic that
 * attaches listeners.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.R;

public abstract class AcSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clearCacheArrow;

    @NonNull
    public final ImageView pageIcon;

    @NonNull
    public final TextView cacheValue;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final View clearCacheRow;

    @NonNull
    public final View accountRow;

    @NonNull
    public final View versionRow;

    @NonNull
    public final ImageView versionArrow;

    /**
     * Set by the subclass's setPresenter, which also marks the binding dirty; getPresenter returns
     * it, and it is null until a presenter is set.
     */
    @Bindable
    public FocusListener mPresenter;

    /**
     * Stores each view the subclass takes from its bindings array; _localFieldCount tells
     * ViewDataBinding how many observable fields to track.
     */
    public AcSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView clearCacheArrow, ImageView pageIcon, TextView cacheValue, TextView versionText,
        View clearCacheRow, View accountRow, View versionRow, ImageView versionArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearCacheArrow = clearCacheArrow;
        this.pageIcon = pageIcon;
        this.cacheValue = cacheValue;
        this.versionText = versionText;
        this.clearCacheRow = clearCacheRow;
        this.accountRow = accountRow;
        this.versionRow = versionRow;
        this.versionArrow = versionArrow;
    }

    public abstract void setPresenter(@Nullable FocusListener presenter);

    @Nullable
    public FocusListener getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static AcSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot false, root only supplies layout
        // params and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AcSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AcSettingsBinding>inflateInternal(inflater, R.layout.ac_settings, root, attachToRoot, component);
    }

    @NonNull
    public static AcSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AcSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<AcSettingsBinding>inflateInternal(inflater, R.layout.ac_settings, null, false, component);
    }

    public static AcSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from ac_settings instead of inflating a new one.
        return (AcSettingsBinding)bind(component, view, R.layout.ac_settings);
    }
}
