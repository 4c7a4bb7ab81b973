/*
 * Declares the typed view holder for the ac_courses layout, exposing a loading indicator, two text
 * views and a vertical course list as final fields. There are no bindable variables, so the
 * binding only gives typed access to the views. The static inflate and bind factories resolve
 * through ViewDataBinding with R.layout.ac_courses.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class AcCoursesBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView courseTypeView;

  @NonNull
  public final TextView pageInfoView;

  @NonNull
  public final VerticalRecyclerView coursesList;

  /**
   * Stores the views located by the subclass; the count argument is passed through to
   * ViewDataBinding.
   */
  public AcCoursesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView, TextView courseTypeView, TextView pageInfoView,
      VerticalRecyclerView coursesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.courseTypeView = courseTypeView;
    this.pageInfoView = pageInfoView;
    this.coursesList = coursesList;
  }

  /**
   * Uses the default component, and attachToRoot decides whether the tree is added to root.
   */
  @NonNull
  public static AcCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcCoursesBinding>inflateInternal(inflater, R.layout.ac_courses, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static AcCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AcCoursesBinding>inflateInternal(inflater, R.layout.ac_courses, null, false, component);
  }

  /**
   * Wraps an existing ac_courses view tree using the default component.
   */
  public static AcCoursesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcCoursesBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcCoursesBinding)bind(component, view, R.layout.ac_courses);
  }
}
