/*
 * Typed handle to the view_sports layout: an icon, five text views and one bindable FocusListener.
 * The constructor stores the views it is given, and a subclass implements setHandler. The static
 * inflate and bind methods pass the view_sports layout id to ViewDataBinding to obtain that
 * subclass. No data object is bound, so callers set the texts through the public fields.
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

public abstract class ViewSportsBinding extends ViewDataBinding {

  /**
   * Assigned through setHandler in the subclass; getHandler returns it unchanged, and it is null
   * before any call.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * Takes views already found in the inflated hierarchy; _localFieldCount is how many observable
   * objects the subclass watches.
   */
  public ViewSportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView subtitleText, TextView valueText,
      TextView unitText, TextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.extraText = extraText;
  }

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView valueText;

  @NonNull
  public final android.widget.TextView unitText;

  @NonNull
  public final android.widget.TextView extraText;

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  public abstract void setHandler(@Nullable FocusListener handler);

  /**
   * Inflates under root with the default binding component; with attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ViewSportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, com.sellevan.tv.R.layout.view_sports, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSportsBinding>inflateInternal(inflater, com.sellevan.tv.R.layout.view_sports, null, false, bindingComponent);
  }

  /**
   * Wraps an existing hierarchy; the cast assumes the view came from view_sports.
   */
  public static ViewSportsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSportsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewSportsBinding)bind(bindingComponent, view, com.sellevan.tv.R.layout.view_sports);
  }
}
