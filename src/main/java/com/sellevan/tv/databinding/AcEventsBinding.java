/*
 * Gives typed access to the views of the ac_events layout: an event list, title, time, status,
 * detail, amount and action texts, an icon and a loading view. It also holds one bindable
 * FocusListener handler, which a generated subclass applies through setHandler. Instances come
 * from the static inflate overloads, which inflate the layout resource, or from bind, which
 * attaches to a view already inflated from it. The overloads without a component forward the
 * default data binding component.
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
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class AcEventsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final VerticalRecyclerView eventList;

  /**
   * Stays null until setHandler runs, and getHandler returns it unchanged.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * A subclass resolves each view from the inflated layout and must pass the views in this exact
   * parameter order.
   */
  public AcEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LoadingView loadingView, TextView titleText, TextView timeText,
      TextView statusText, TextView detailText, TextView amountText, TextView actionText,
      VerticalRecyclerView eventList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.amountText = amountText;
    this.actionText = actionText;
    this.eventList = eventList;
  }

  /**
   * Left to the subclass, which is expected to store the handler in mHandler so that getHandler
   * returns it.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static AcEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<AcEventsBinding>inflateInternal(inflater, R.layout.ac_events, root, attachToRoot, component);
  }

  @NonNull
  public static AcEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<AcEventsBinding>inflateInternal(inflater, R.layout.ac_events, null, false, component);
  }

  public static AcEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind chooses a binding by layout id and returns the base type, so the result is
    // cast to this class.
    return (AcEventsBinding)bind(component, view, R.layout.ac_events);
  }
}
