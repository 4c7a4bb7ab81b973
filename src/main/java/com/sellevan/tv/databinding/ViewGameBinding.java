/*
 * Abstract binding for the view_game layout that exposes an emergency view and a vertical content
 * list as final fields. It declares no bindable variables. Every static inflate and bind overload
 * ends in inflateInternal or bind with R.layout.view_game, and the overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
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
import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class ViewGameBinding extends ViewDataBinding {
  @NonNull
  public final View emergencyView;

  @NonNull
  public final VerticalRecyclerView contentRecycler;

  /**
   * The subclass passes bindings slot 2 as emergencyView and slot 1 as contentRecycler. The order must
   * match.
   */
  public ViewGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emergencyView, VerticalRecyclerView contentRecycler) {
    // The local field count tells the base class how many observed objects to expect; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emergencyView = emergencyView;
    this.contentRecycler = contentRecycler;
  }

  @NonNull
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_game through the base class with the given component, which may be
    // null.
    return ViewDataBinding.<ViewGameBinding>inflateInternal(inflater, R.layout.view_game, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment; the caller must add the returned view to a
    // hierarchy.
    return ViewDataBinding.<ViewGameBinding>inflateInternal(inflater, R.layout.view_game, null, false, component);
  }

  public static ViewGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from R.layout.view_game.
    return (ViewGameBinding)bind(component, view, R.layout.view_game);
  }
}
