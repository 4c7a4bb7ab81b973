package com.sellevan.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

/**
 * Base binding for ac_my_courses: the collected and learned tabs, the course grid and the empty
 * state with its add (or login) button. The listener receives the tabs' clicks and focus changes
 * and the button's clicks.
 */
public abstract class AcMyCoursesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LoadingView pbLoading;

  @NonNull
  public final VerticalRecyclerView rvContainerCourses;

  @NonNull
  public final TextView tvCollected;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvGoToAdd;

  @NonNull
  public final TextView tvLearned;

  @Bindable
  public FocusListener mListener;

  public AcMyCoursesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmpty, LoadingView pbLoading, VerticalRecyclerView rvContainerCourses,
      TextView tvCollected, TextView tvEmptyTips, TextView tvGoToAdd, TextView tvLearned) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.pbLoading = pbLoading;
    this.rvContainerCourses = rvContainerCourses;
    this.tvCollected = tvCollected;
    this.tvEmptyTips = tvEmptyTips;
    this.tvGoToAdd = tvGoToAdd;
    this.tvLearned = tvLearned;
  }

  public abstract void setListener(@Nullable FocusListener listener);
}
