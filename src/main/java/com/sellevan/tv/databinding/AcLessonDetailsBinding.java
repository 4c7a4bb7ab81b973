/*
 * Declares typed fields for the views of the ac_lesson_details layout and a bindable
 * FocusListener, and leaves how the handler is applied to a concrete subclass. Each static inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or bind with that layout id, using
 * DataBindingUtil's default component when none is given. The constructor only stores the views it
 * receives, so callers must pass them in parameter order.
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
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.LoadingView;

public abstract class AcLessonDetailsBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalRecyclerView contentRecycler;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView restImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView lessonNoText;

  @NonNull
  public final TextView lessonNoRestText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView restText;

  @NonNull
  public final View topView;

  @Bindable
  public FocusListener mHandler;

  /**
   * After the superclass setup, each view argument is stored as given, so each parameter must
   * receive the view of the matching type and role.
   */
  public AcLessonDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalRecyclerView contentRecycler, ImageView firstImage, ImageView noDataImage,
      ImageView secondImage, ImageView restImage, LoadingView loadingView, TextView durationText,
      TextView thirdText, TextView lessonNoText, TextView lessonNoRestText, TextView noDataText,
      TextView restText, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRecycler = contentRecycler;
    this.firstImage = firstImage;
    this.noDataImage = noDataImage;
    this.secondImage = secondImage;
    this.restImage = restImage;
    this.loadingView = loadingView;
    this.durationText = durationText;
    this.thirdText = thirdText;
    this.lessonNoText = lessonNoText;
    this.lessonNoRestText = lessonNoRestText;
    this.noDataText = noDataText;
    this.restText = restText;
    this.topView = topView;
  }

  /**
   * AcLessonDetailsBindingImpl implements this by storing the value in mHandler, setting dirty bit
   * 0x1 and scheduling a rebind.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static AcLessonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths share one
    // inflation route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcLessonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; root may be null when
    // nothing is attached.
    return ViewDataBinding.<AcLessonDetailsBinding>inflateInternal(inflater, R.layout.ac_lesson_details, root, attachToRoot, component);
  }

  @NonNull
  public static AcLessonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcLessonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the layout's root gets no layout params
    // from a parent.
    return ViewDataBinding.<AcLessonDetailsBinding>inflateInternal(inflater, R.layout.ac_lesson_details, null, false, component);
  }

  public static AcLessonDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcLessonDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view that is already inflated, using the ac_lesson_details layout id,
    // and casts it to this type.
    return (AcLessonDetailsBinding)bind(component, view, R.layout.ac_lesson_details);
  }
}
