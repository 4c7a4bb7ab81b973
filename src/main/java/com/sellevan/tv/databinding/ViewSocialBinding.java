/*
 * Typed handle to the view_social layout. It holds an empty-state image and text, a view called
 * emergencyView, and a VerticalRecyclerView for the content list. It declares no bindable
 * variables, so callers fill and toggle these views through the public fields, and the constructor
 * only stores them. The static inflate and bind methods pass the view_social layout id to
 * ViewDataBinding, which supplies the concrete binding.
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

import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class ViewSocialBinding extends ViewDataBinding {
  /**
   * Stores views the subclass has already located; ViewSocialBindingImpl passes 0 as
   * _localFieldCount because nothing is observed.
   */
  public ViewSocialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView noDataImage, TextView noDataText, View emergencyView,
      VerticalRecyclerView contentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
    this.emergencyView = emergencyView;
    this.contentList = contentList;
  }

  @NonNull
  public final android.widget.ImageView noDataImage;

  @NonNull
  public final android.widget.TextView noDataText;

  @NonNull
  public final android.view.View emergencyView;

  @NonNull
  public final com.sellevan.tv.views.VerticalRecyclerView contentList;

  @NonNull
  public static ViewSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, com.sellevan.tv.R.layout.view_social, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds getRoot() to a container.
   */
  @Deprecated
  @NonNull
  public static ViewSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSocialBinding>inflateInternal(inflater, com.sellevan.tv.R.layout.view_social, null, false, bindingComponent);
  }

  /**
   * Wraps an existing hierarchy; the cast assumes it was inflated from view_social.
   */
  public static ViewSocialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSocialBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewSocialBinding)bind(bindingComponent, view, com.sellevan.tv.R.layout.view_social);
  }
}
