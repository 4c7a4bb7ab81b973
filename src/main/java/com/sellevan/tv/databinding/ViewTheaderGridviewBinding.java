/*
 * Declares the binding for the view_theader_gridview layout. It holds references to the header's
 * views and two bindable variables, the event handler and the header data. Subclasses implement
 * the setters. The static inflate and bind methods create or attach a binding through the data
 * binding library, using the default component unless one is passed in.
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
import com.sellevan.tv.data.BindingHeaderInfo;
import com.sellevan.tv.views.HorizontalRecyclerView;

@SuppressWarnings("deprecation")
public abstract class ViewTheaderGridviewBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the mapped views and never reassigned.
   */
  @NonNull
  public final HorizontalRecyclerView contentGrid;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final View headerView;

  /**
   * Written only by the subclass's setHandler; the getter just returns it.
   */
  @Bindable
  public FocusListener handler;

  @Bindable
  public BindingHeaderInfo headerInfo;

  public ViewTheaderGridviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalRecyclerView contentGrid, ImageView arrowIcon, TextView titleText,
      TextView moreText, View headerView) {
    // _localFieldCount tells the base class how many observable fields it must track for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentGrid = contentGrid;
    this.arrowIcon = arrowIcon;
    this.titleText = titleText;
    this.moreText = moreText;
    this.headerView = headerView;
  }

  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return handler;
  }

  public abstract void setHeaderInfo(@Nullable BindingHeaderInfo headerInfo);

  @Nullable
  public BindingHeaderInfo getHeaderInfo() {
    return headerInfo;
  }

  @NonNull
  public static ViewTheaderGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTheaderGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned type depends on the layout being inflated, so R.layout.view_theader_gridview
    // must stay in step with this class.
    return ViewDataBinding.<ViewTheaderGridviewBinding>inflateInternal(inflater, R.layout.view_theader_gridview, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTheaderGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTheaderGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ViewTheaderGridviewBinding>inflateInternal(inflater, R.layout.view_theader_gridview, null, false, component);
  }

  public static ViewTheaderGridviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTheaderGridviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from view_theader_gridview. The cast fails if the library returns a
    // binding for another layout.
    return (ViewTheaderGridviewBinding)bind(component, view, R.layout.view_theader_gridview);
  }
}
