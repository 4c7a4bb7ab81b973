/*
 * Typed binding base for the item_video layout. It keeps the root, thumbnail, duration and
 * step-name views plus the LessonDetailInfo variable. Its static inflate and bind factories pass
 * the layout id to the data-binding runtime and cast the result, and the concrete subclass
 * supplies setLesson.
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
import com.sellevan.tv.entities.LessonDetailInfo;

public abstract class ItemVideoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView stepNameText;

    /**
     * Returned by getLesson; null until a subclass stores a lesson.
     */
    @Bindable
    public LessonDetailInfo mLesson;


    /**
     * The argument order is root, thumbnail, duration, step name, and subclass constructors must
     * follow it when pulling views from the bindings array.
     */
    public ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView thumbnail, TextView durationText, TextView stepNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.durationText = durationText;
        this.stepNameText = stepNameText;
    }

    public abstract void setLesson(@Nullable LessonDetailInfo Lesson);

    @Nullable
    public LessonDetailInfo getLesson() {
        return mLesson;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_video, root, attachToRoot, component);
    }
    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated detached and without container layout parameters.
        return (ItemVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_video, null, false, component);
    }

    public static ItemVideoBinding bind(@NonNull View view) {
        // Uses the default component; the view must have been inflated from item_video.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVideoBinding)bind(component, view, R.layout.item_video);
    }
}
