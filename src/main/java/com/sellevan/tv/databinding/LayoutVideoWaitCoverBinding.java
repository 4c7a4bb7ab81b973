/*
 * Typed binding base for the layout_video_wait_cover layout. It holds the root, a
 * CustomCircleProgressBar, four text views and a plain cover view, plus the BindingSwitchVideo
 * variable that a subclass fills through setSwitchVideo. The static inflate and bind methods pass
 * the layout id and a binding component to the data-binding runtime and cast the result to this
 * type. Callers obtain an instance from them and then set the switch-video object.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingSwitchVideo;
import com.sellevan.tv.views.CustomCircleProgressBar;

public abstract class LayoutVideoWaitCoverBinding extends ViewDataBinding {
    @NonNull
    public final View coverView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomCircleProgressBar progressBar;

    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Returned as is by getSwitchVideo; null until a subclass's setSwitchVideo stores one.
     */
    @Bindable
    public BindingSwitchVideo mSwitchVideo;


    /**
     * The parameter order is root, progress bar, title, subtitle, status, hint, cover, which
     * differs from the field order.
     */
    public LayoutVideoWaitCoverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, CustomCircleProgressBar progressBar, TextView titleText
        , TextView subtitleText, TextView statusText, TextView hintText, View coverView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.hintText = hintText;
        // coverView is typed as a plain View, so only View methods are available on it without a
        // cast.
        this.coverView = coverView;
    }

    public abstract void setSwitchVideo(@Nullable BindingSwitchVideo SwitchVideo);

    @Nullable
    public BindingSwitchVideo getSwitchVideo() {
        return mSwitchVideo;
    }

    @NonNull
    public static LayoutVideoWaitCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; passing the parent as root gives the layout's root matching
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVideoWaitCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutVideoWaitCoverBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_video_wait_cover, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutVideoWaitCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVideoWaitCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, without parent layout parameters.
        return (LayoutVideoWaitCoverBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_video_wait_cover, null, false, component);
    }

    public static LayoutVideoWaitCoverBinding bind(@NonNull View view) {
        // The view must have been inflated from layout_video_wait_cover.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutVideoWaitCoverBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutVideoWaitCoverBinding)bind(component, view, R.layout.layout_video_wait_cover);
    }
}
