/*
 * Declares the moment screen's binding: a LoadingView and a VerticalRecyclerView exposed as final
 * fields, with static factories for the ac_moment layout. The inflate overloads either attach to a
 * given parent or return an unattached tree, and bind wraps a view tree already inflated from that
 * layout. Overloads without a component pass DataBindingUtil's default component to the ones that
 * take one.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellevan.tv.R;
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class AcMomentBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final VerticalRecyclerView rvContent;

  /**
   * Stores the two views the subclass located; the field count goes straight to ViewDataBinding.
   */
  public AcMomentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView lvLoading, VerticalRecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvLoading = lvLoading;
    this.rvContent = rvContent;
  }

  @NonNull
  public static AcMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcMomentBinding>inflateInternal(inflater, R.layout.ac_moment, root, attachToRoot, component);
  }

  @NonNull
  public static AcMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<AcMomentBinding>inflateInternal(inflater, R.layout.ac_moment, null, false, component);
  }

  /**
   * Uses the default component and delegates to the overload that casts the result of
   * ViewDataBinding's bind for ac_moment.
   */
  public static AcMomentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMomentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcMomentBinding)bind(component, view, R.layout.ac_moment);
  }
}
