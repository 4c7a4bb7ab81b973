/*
 * Exposes the views of the item_device layout as typed fields and holds the bindable DeviceInfo
 * mDeviceInfo. Static inflate overloads build a binding from R.layout.item_device, and bind wraps
 * a view already inflated from it. Overloads without a component forward to the deprecated ones
 * with DataBindingUtil.getDefaultComponent(). setDeviceInfo is left to the subclass, and
 * getDeviceInfo returns whatever it last stored.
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

import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.R;

public abstract class ItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivConnected;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivWait;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Null until setDeviceInfo is called; this class only reads it, in getDeviceInfo.
   */
  @Bindable
  public DeviceInfo mDeviceInfo;

  /**
   * The three image views and the name label arrive already located by the subclass; rootLayout is
   * the inflated root.
   */
  public ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivConnected, ImageView ivDevice, ImageView ivWait,
      TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivConnected = ivConnected;
    this.ivDevice = ivDevice;
    this.ivWait = ivWait;
    this.tvDeviceName = tvDeviceName;
  }

  public abstract void setDeviceInfo(@Nullable DeviceInfo deviceInfo);

  @Nullable
  public DeviceInfo getDeviceInfo() {
    return mDeviceInfo;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to
    // its container.
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, null, false, component);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, root, attachToRoot, component);
  }

  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_device layout.
    return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
  }
}
