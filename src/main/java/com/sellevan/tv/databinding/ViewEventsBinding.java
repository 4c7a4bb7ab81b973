/*
 * Abstract binding for the view_events layout. It holds fourteen views as final fields plus a
 * bindable FocusListener. The static inflate and bind overloads all reach inflateInternal or bind
 * with R.layout.view_events, and those without a component argument use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setHandler and wires the header
 * views to the handler.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class ViewEventsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEventFirst;

  @NonNull
  public final HorizontalRecyclerView hotContentRecycler;

  @NonNull
  public final ImageView allArrow;

  @NonNull
  public final ImageView hotArrow;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView allMoreText;

  @NonNull
  public final TextView allCourseText;

  @NonNull
  public final TextView hotCourseText;

  @NonNull
  public final TextView hotMoreText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final View allHeader;

  @NonNull
  public final View hotHeader;

  @NonNull
  public final VerticalRecyclerView allContentRecycler;

  /**
   * Read by the subclass's click and focus callbacks each time an event fires, so replacing it
   * changes where later events go.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * The subclass passes its bindings-array casts in exactly this parameter order. Swapping two
   * arguments of the same type, such as two TextViews, would compile but store the wrong view in a
   * field.
   */
  public ViewEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEventFirst, HorizontalRecyclerView hotContentRecycler, ImageView allArrow,
      ImageView hotArrow, ImageView noDataIcon, ScrollView scrollView, TextView allMoreText,
      TextView allCourseText, TextView hotCourseText, TextView hotMoreText, TextView noDataText,
      View allHeader, View hotHeader, VerticalRecyclerView allContentRecycler) {
    // Passes the local field count on so the base sizes its observer slots; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clEventFirst = clEventFirst;
    this.hotContentRecycler = hotContentRecycler;
    this.allArrow = allArrow;
    this.hotArrow = hotArrow;
    this.noDataIcon = noDataIcon;
    this.scrollView = scrollView;
    this.allMoreText = allMoreText;
    this.allCourseText = allCourseText;
    this.hotCourseText = hotCourseText;
    this.hotMoreText = hotMoreText;
    this.noDataText = noDataText;
    this.allHeader = allHeader;
    this.hotHeader = hotHeader;
    this.allContentRecycler = allContentRecycler;
  }

  /**
   * Implemented by the subclass, which also records a dirty bit and requests a rebind.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    // Returns null until a handler has been stored.
    return mHandler;
  }

  @NonNull
  public static ViewEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return ViewDataBinding.<ViewEventsBinding>inflateInternal(inflater, R.layout.view_events, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent; the caller must place the returned view itself.
    return ViewDataBinding.<ViewEventsBinding>inflateInternal(inflater, R.layout.view_events, null, false, component);
  }

  public static ViewEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.view_events.
    return (ViewEventsBinding)bind(component, view, R.layout.view_events);
  }
}
