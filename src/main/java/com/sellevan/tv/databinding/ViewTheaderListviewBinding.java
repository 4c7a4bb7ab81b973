/*
 * Declares the binding for the view_theader_listview layout. It exposes three text views and a
 * vertical list, plus one bindable handler variable whose setter subclasses implement. The static
 * inflate and bind methods create or attach a binding through the data binding library, using the
 * default component unless one is passed in.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.VerticalRecyclerView;

@SuppressWarnings("deprecation")
public abstract class ViewTheaderListviewBinding extends ViewDataBinding {
  /**
   * All four view references are set once in the constructor from the mapped views.
   */
  @NonNull
  public final TextView calValueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeValueText;

  @NonNull
  public final VerticalRecyclerView contentList;

  /**
   * Written by the subclass's setHandler and read back through getHandler.
   */
  @Bindable
  public FocusListener handler;

  public ViewTheaderListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calValueText, TextView dateText, TextView timeValueText,
      VerticalRecyclerView contentList) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.calValueText = calValueText;
    this.dateText = dateText;
    this.timeValueText = timeValueText;
    this.contentList = contentList;
  }

  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return handler;
  }

  @NonNull
  public static ViewTheaderListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTheaderListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Ties this binding to R.layout.view_theader_listview, so the layout and class must stay in
    // step.
    return ViewDataBinding.<ViewTheaderListviewBinding>inflateInternal(inflater, R.layout.view_theader_listview, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTheaderListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTheaderListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the root is not attached, so the caller must add it to a hierarchy.
    return ViewDataBinding.<ViewTheaderListviewBinding>inflateInternal(inflater, R.layout.view_theader_listview, null, false, component);
  }

  public static ViewTheaderListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTheaderListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from view_theader_listview, or the cast fails.
    return (ViewTheaderListviewBinding)bind(component, view, R.layout.view_theader_listview);
  }
}
