/*
 * Declares the typed binding for the item_record layout. It holds the seven views found at
 * inflation and the BindingRecord variable. Its static inflate and bind methods pass the layout id
 * and a binding component to the data-binding runtime and cast the result to this type. Callers
 * obtain an instance from one of these and then hand it a record through setRecord.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingRecord;

public abstract class ItemRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deviceIcon;
    @NonNull
    public final TextView kcalText;
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView minsText;
    @NonNull
    public final TextView sportTypeText;
    @NonNull
    public final TextView timesText;

    /**
     * Returned unchanged by getRecord; the constructor leaves it null.
     */
    @Bindable
    public BindingRecord mRecord;


    /**
     * The view arguments arrive in a fixed order that differs from the field order, so subclass
     * constructors must pass them in exactly this sequence.
     */
    public ItemRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView deviceIcon, TextView kcalText, TextView minsText
        , TextView sportTypeText, TextView dateText, TextView timesText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.kcalText = kcalText;
        this.rootLayout = rootLayout;
        this.minsText = minsText;
        this.sportTypeText = sportTypeText;
        this.dateText = dateText;
        this.timesText = timesText;
    }

    public abstract void setRecord(@Nullable BindingRecord Record);

    @Nullable
    public BindingRecord getRecord() {
        return mRecord;
    }

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component. root supplies layout parameters and, when
        // attachToRoot is true, becomes the parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemRecordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_record, root, attachToRoot, component);
    }
    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root view has no container layout parameters until it
        // is added somewhere.
        return (ItemRecordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_record, null, false, component);
    }

    public static ItemRecordBinding bind(@NonNull View view) {
        // Uses the default component; the view must come from the item_record layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRecordBinding)bind(component, view, R.layout.item_record);
    }
}
