/*
 * Declares the typed handle to the view_my layout: one public final field per view, plus two
 * bindable variables. The variables are a user, which drives what the layout shows, and a
 * FocusListener, which receives its clicks and focus changes. The constructor only stores the
 * views it is handed. ViewMyBindingImpl locates those views and implements setUser and setHandler,
 * which also mark the binding dirty. The static inflate and bind methods are the entry points:
 * they pass the view_my layout id to ViewDataBinding, which supplies the concrete binding.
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

import app.listener.FocusListener;

import com.sellevan.tv.data.BindingUser;

public abstract class ViewMyBinding extends ViewDataBinding {

  /**
   * The user whose nickname, email, duration and age are displayed. Null is allowed and produces
   * the logged-out state. Assign it through setUser so the binding is marked dirty and starts
   * observing the object.
   */
  @Bindable
  public BindingUser mUser;

  /**
   * Receives clicks and focus changes from the rows. It is read when each event fires, so while it
   * is null those events are simply dropped.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * Takes the views already found in the inflated hierarchy and stores each in its matching field.
   * _localFieldCount is the number of observable objects the binding can watch; ViewMyBindingImpl
   * passes 1, for the user.
   */
  public ViewMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView avatarImage, ImageView coursesIcon,
      ImageView eventsIcon, ImageView recordsIcon, ImageView settingsIcon, TextView coursesLabel,
      TextView durationLabel, TextView caloriesLabel, TextView caloriesValue, TextView eventsLabel,
      TextView hoursLabel, TextView minutesLabel, TextView defaultCalorieText, TextView loginText,
      TextView loginHint, TextView noLoginText, TextView settingsLabel, TextView recordsLabel,
      TextView coursesCountText, TextView durationUnitText, TextView durationValue,
      View userSection, View coursesRow, View eventsRow, View recordsRow, View settingsRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.coursesIcon = coursesIcon;
    this.eventsIcon = eventsIcon;
    this.recordsIcon = recordsIcon;
    this.settingsIcon = settingsIcon;
    this.coursesLabel = coursesLabel;
    this.durationLabel = durationLabel;
    this.caloriesLabel = caloriesLabel;
    this.caloriesValue = caloriesValue;
    this.eventsLabel = eventsLabel;
    this.hoursLabel = hoursLabel;
    this.minutesLabel = minutesLabel;
    this.defaultCalorieText = defaultCalorieText;
    this.loginText = loginText;
    this.loginHint = loginHint;
    this.noLoginText = noLoginText;
    this.settingsLabel = settingsLabel;
    this.recordsLabel = recordsLabel;
    this.coursesCountText = coursesCountText;
    this.durationUnitText = durationUnitText;
    this.durationValue = durationValue;
    this.userSection = userSection;
    this.coursesRow = coursesRow;
    this.eventsRow = eventsRow;
    this.recordsRow = recordsRow;
    this.settingsRow = settingsRow;
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Avatar Image View
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coursesIcon;

  @NonNull
  public final ImageView eventsIcon;

  @NonNull
  public final ImageView recordsIcon;

  @NonNull
  public final ImageView settingsIcon;

  /**
   * Course Label
   */
  @NonNull
  public final TextView coursesLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView caloriesLabel;

  @NonNull
  public final TextView caloriesValue;

  /**
   * Event Label
   */
  @NonNull
  public final TextView eventsLabel;

  @NonNull
  public final TextView hoursLabel;

  @NonNull
  public final TextView minutesLabel;

  @NonNull
  public final TextView defaultCalorieText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView noLoginText;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final TextView recordsLabel;

  @NonNull
  public final TextView coursesCountText;

  @NonNull
  public final TextView durationUnitText;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final View userSection;

  @NonNull
  public final View coursesRow;

  @NonNull
  public final View eventsRow;

  @NonNull
  public final View recordsRow;

  @NonNull
  public final View settingsRow;

  /**
   * Returns whatever was last assigned, so it is null until setUser runs.
   */
  @Nullable
  public BindingUser getUser() {
    return mUser;
  }

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  public abstract void setUser(@Nullable BindingUser user);

  public abstract void setHandler(@Nullable FocusListener handler);

  /**
   * Inflates view_my into a new binding using the default binding component. With attachToRoot
   * false, root only supplies layout parameters and the hierarchy is not added to it.
   */
  @NonNull
  public static ViewMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, com.sellevan.tv.R.layout.view_my, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ViewMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewMyBinding>inflateInternal(inflater, com.sellevan.tv.R.layout.view_my, null, false, bindingComponent);
  }

  /**
   * Wraps a hierarchy that is already inflated; the cast assumes the view came from view_my.
   */
  public static ViewMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewMyBinding)bind(bindingComponent, view, com.sellevan.tv.R.layout.view_my);
  }
}
