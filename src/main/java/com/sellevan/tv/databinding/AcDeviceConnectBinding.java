/*
 * Gives typed access to the views of the ac_device_connect layout and holds one bindable
 * FocusListener handler, while a generated subclass decides how that handler is applied. Callers
 * get an instance from the static inflate overloads, which inflate the layout resource, or from
 * bind, which attaches to a view already inflated from it. The overloads that take no component
 * argument forward the default data binding component. After creation the caller sets the handler
 * and reads the view fields directly.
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

public abstract class AcDeviceConnectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pageIcon;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final VerticalRecyclerView deviceList;

  /**
   * Holds the current handler. It stays null until the subclass setter writes it, and getHandler
   * returns it unchanged.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * The view arguments arrive already resolved from the inflated layout, and the subclass casts
   * them out of its binding array in this exact parameter order.
   */
  public AcDeviceConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pageIcon, LoadingView loadingView, TextView actionText,
      VerticalRecyclerView deviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIcon = pageIcon;
    this.loadingView = loadingView;
    this.actionText = actionText;
    this.deviceList = deviceList;
  }

  /**
   * The subclass stores the handler here and also raises a property change for binding variable
   * 20.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static AcDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<AcDeviceConnectBinding>inflateInternal(inflater, R.layout.ac_device_connect, root, attachToRoot, component);
  }

  @NonNull
  public static AcDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<AcDeviceConnectBinding>inflateInternal(inflater, R.layout.ac_device_connect, null, false, component);
  }

  public static AcDeviceConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcDeviceConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind chooses a binding by layout id and returns the base type, so the result is
    // cast to this class.
    return (AcDeviceConnectBinding)bind(component, view, R.layout.ac_device_connect);
  }
}
