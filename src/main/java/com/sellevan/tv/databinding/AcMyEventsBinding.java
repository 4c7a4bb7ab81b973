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
 * Base binding for ac_my_events: the continuing, not-begun and ended tabs, the event grid and the
 * empty state with its join (or login) button. The listener receives the tabs' clicks and focus
 * changes and the button's clicks.
 */
public abstract class AcMyEventsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LoadingView pbLoading;

  @NonNull
  public final VerticalRecyclerView rvContainerEvents;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvGoToAdd;

  @NonNull
  public final TextView tvTabContinuing;

  @NonNull
  public final TextView tvTabEnded;

  @NonNull
  public final TextView tvTabNotBegun;

  @Bindable
  public FocusListener mListener;

  public AcMyEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmpty, LoadingView pbLoading, VerticalRecyclerView rvContainerEvents,
      TextView tvEmptyTips, TextView tvGoToAdd, TextView tvTabContinuing, TextView tvTabEnded,
      TextView tvTabNotBegun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.pbLoading = pbLoading;
    this.rvContainerEvents = rvContainerEvents;
    this.tvEmptyTips = tvEmptyTips;
    this.tvGoToAdd = tvGoToAdd;
    this.tvTabContinuing = tvTabContinuing;
    this.tvTabEnded = tvTabEnded;
    this.tvTabNotBegun = tvTabNotBegun;
  }

  public abstract void setListener(@Nullable FocusListener listener);
}
