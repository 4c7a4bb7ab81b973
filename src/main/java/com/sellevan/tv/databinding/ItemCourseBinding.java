/*
 * Exposes the views of the item_course layout as typed fields and holds the bindable BindingCourse
 * mCourse. Inflate overloads create a binding from R.layout.item_course, with or without a parent,
 * and bind wraps an existing view from that layout. Overloads without a component argument forward
 * to the deprecated ones with DataBindingUtil's default component. setCourse is implemented by the
 * subclass, which copies the course into the views.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingCourse;

public abstract class ItemCourseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvDesc;

  /**
   * Null until setCourse runs; getCourse returns it unchanged.
   */
  @Bindable
  public BindingCourse mCourse;

  /**
   * rootLayout is the root view of the layout itself; the subclass passes bindings slot 0 here.
   */
  public ItemCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivThumb, TextView tvCourseName, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivThumb = ivThumb;
    this.tvCourseName = tvCourseName;
    this.tvDesc = tvDesc;
  }

  public abstract void setCourse(@Nullable BindingCourse course);

  @Nullable
  public BindingCourse getCourse() {
    return mCourse;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseBinding>inflateInternal(inflater, R.layout.item_course, null, false, component);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root before returning; the binding
    // is returned either way.
    return ViewDataBinding.<ItemCourseBinding>inflateInternal(inflater, R.layout.item_course, root, attachToRoot, component);
  }

  public static ItemCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_course layout for the cast to hold.
    return (ItemCourseBinding)bind(component, view, R.layout.item_course);
  }
}
