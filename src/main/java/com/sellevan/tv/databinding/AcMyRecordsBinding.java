/*
 * Declares the record screen's view fields and the presenter variable; a subclass supplies
 * setPresenter and the binding logic.
 */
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
 * Base binding for ac_my_records: the user header with its four totals, the records list and the
 * signed-out prompt. tvGoToLogin (tag binding_1) forwards clicks and focus to the presenter.
 */
public abstract class AcMyRecordsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivPageIcon;

  @NonNull
  public final LoadingView pbLoading;

  @NonNull
  public final TextView tvConsumption;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final TextView tvDaysLabel;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvEmptyTips1;

  @NonNull
  public final TextView tvGoToLogin;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final View vRecords;

  @NonNull
  public final View vUser;

  @NonNull
  public final VerticalRecyclerView rvContainerRecords;

  @Bindable
  public FocusListener mPresenter;

  /**
   * The arguments go to the fields in the order listed, so a caller that swaps two TextViews of
   * the same type gets no compile error, only wrong views.
   */
  public AcMyRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivEmpty, ImageView ivPageIcon, LoadingView pbLoading,
      TextView tvConsumption, TextView tvKcal, TextView tvDaysLabel, TextView tvDays,
      TextView tvNickName, TextView tvEmptyTips1, TextView tvGoToLogin, TextView totalText,
      TextView tvTime, TextView tvTimes, TextView tvCount, View vRecords, View vUser,
      VerticalRecyclerView rvContainerRecords) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivEmpty = ivEmpty;
    this.ivPageIcon = ivPageIcon;
    this.pbLoading = pbLoading;
    this.tvConsumption = tvConsumption;
    this.tvKcal = tvKcal;
    this.tvDaysLabel = tvDaysLabel;
    this.tvDays = tvDays;
    this.tvNickName = tvNickName;
    this.tvEmptyTips1 = tvEmptyTips1;
    this.tvGoToLogin = tvGoToLogin;
    this.totalText = totalText;
    this.tvTime = tvTime;
    this.tvTimes = tvTimes;
    this.tvCount = tvCount;
    this.vRecords = vRecords;
    this.vUser = vUser;
    this.rvContainerRecords = rvContainerRecords;
  }

  /**
   * Left abstract; storing the value and asking for a rebind is the subclass's job.
   */
  public abstract void setPresenter(@Nullable FocusListener presenter);
}
