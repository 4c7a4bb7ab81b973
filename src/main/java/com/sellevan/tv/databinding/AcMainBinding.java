/*
 * Declares the main screen's binding: six views, among them a TabLayout and a ViewPager2, exposed
 * as final fields, plus static factories for the ac_main layout. With no bindable variables,
 * callers use it only to reach these views. The inflate overloads either attach to a given parent
 * or return an unattached tree, and bind wraps a view tree already inflated from ac_main.
 * Overloads without a component use DataBindingUtil's default component.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellevan.tv.R;
import com.sellevan.tv.views.LoadingView;

public abstract class AcMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCurDevice;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tlNav;

  @NonNull
  public final TextView tvCurDevice;

  /**
   * Stores every view the subclass already located; the local field count is passed straight to
   * ViewDataBinding.
   */
  public AcMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCurDevice, ImageView ivIcon, LoadingView lvLoading, ViewPager2 pager,
      TabLayout tlNav, TextView tvCurDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCurDevice = ivCurDevice;
    this.ivIcon = ivIcon;
    this.lvLoading = lvLoading;
    this.pager = pager;
    this.tlNav = tlNav;
    this.tvCurDevice = tvCurDevice;
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcMainBinding>inflateInternal(inflater, R.layout.ac_main, root, attachToRoot, component);
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to its own
    // container.
    return ViewDataBinding.<AcMainBinding>inflateInternal(inflater, R.layout.ac_main, null, false, component);
  }

  /**
   * Wraps an existing ac_main view tree instead of inflating a new one.
   */
  public static AcMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcMainBinding)bind(component, view, R.layout.ac_main);
  }
}
