/*
 * Abstract binding for the view_courses layout. It exposes a scroll view and a course grid as
 * final fields and holds a bindable FocusListener. Every static inflate and bind method ends in
 * inflateInternal or bind with R.layout.view_courses. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass decides what setHandler does.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.THeaderCourseGridView;

public abstract class ViewCoursesBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final THeaderCourseGridView courseGridView;

  @Bindable
  public FocusListener mHandler;

  /**
   * Stores the two views the subclass pulls out of its bindings array; the argument order is fixed
   * by this signature.
   */
  public ViewCoursesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, THeaderCourseGridView courseGridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.courseGridView = courseGridView;
  }

  /**
   * Implemented by the subclass, which also decides whether setting a handler schedules a rebind.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    // Returns whatever was last stored, which is null until a handler is set.
    return mHandler;
  }

  @NonNull
  public static ViewCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with it false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCoursesBinding>inflateInternal(inflater, R.layout.view_courses, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ViewCoursesBinding>inflateInternal(inflater, R.layout.view_courses, null, false, component);
  }

  public static ViewCoursesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCoursesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.view_courses.
    return (ViewCoursesBinding)bind(component, view, R.layout.view_courses);
  }
}
