/*
 * Declares the login screen's binding: the views the layout exposes, a bindable FocusListener
 * handler, and static factories that inflate or bind the ac_login layout. How setHandler wires the
 * handler to views is left to a subclass, and the factories return that subclass typed as this
 * class. Overloads without a component argument pass DataBindingUtil's default component to the
 * overloads that take one.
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

public abstract class AcLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvFirstAction;

  @NonNull
  public final TextView tvSecondAction;

  @NonNull
  public final TextView tvThirdAction;

  @NonNull
  public final View vMask;

  /**
   * Stored by the subclass's setHandler and read again whenever an event arrives; it is null until
   * one is set.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * Receives each view already located by the subclass; the field count fixes how many observable
   * objects the binding may register.
   */
  public AcLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPhone, ImageView ivQrcode, LoadingView lvLoading, TextView tvAnd,
      TextView tvCheck, TextView tvFirstAction, TextView tvSecondAction, TextView tvThirdAction,
      View vMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhone = ivPhone;
    this.ivQrcode = ivQrcode;
    this.lvLoading = lvLoading;
    this.tvAnd = tvAnd;
    this.tvCheck = tvCheck;
    this.tvFirstAction = tvFirstAction;
    this.tvSecondAction = tvSecondAction;
    this.tvThirdAction = tvThirdAction;
    this.vMask = vMask;
  }

  /**
   * The subclass implementation stores the handler and marks it dirty.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static AcLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcLoginBinding>inflateInternal(inflater, R.layout.ac_login, root, attachToRoot, component);
  }

  @NonNull
  public static AcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<AcLoginBinding>inflateInternal(inflater, R.layout.ac_login, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from ac_login instead of inflating a new one.
   */
  public static AcLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcLoginBinding)bind(component, view, R.layout.ac_login);
  }
}
