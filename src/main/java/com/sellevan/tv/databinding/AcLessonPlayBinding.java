/*
 * Holds typed references to the views of the ac_lesson_play layout (seek bar, video view, media
 * controller, wait cover, images, texts and plain views) plus two bindable values, a FocusListener
 * and a BindingPlayerState. A subclass implements the setters for both values. The static inflate
 * and bind factories go through ViewDataBinding with that layout id, using DataBindingUtil's
 * default component when none is passed. The constructor runs the superclass setup and then stores
 * each view argument in order.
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

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingPlayerState;
import com.sellevan.tv.player.cover.VideoWaitView;
import com.sellevan.tv.player.widget.BgldCustomMediaController;
import com.sellevan.tv.player.widget.BgldCustomVideoView;
import com.sellevan.tv.views.BiDirectionalSeekBar;

public abstract class AcLessonPlayBinding extends ViewDataBinding {
  @NonNull
  public final BiDirectionalSeekBar seekBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BgldCustomMediaController mediaController;

  @NonNull
  public final BgldCustomVideoView videoView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final VideoWaitView waitView;

  @Bindable
  public FocusListener mHandler;

  /**
   * Written by the subclass's setPlayerState and read back by getPlayerState; it starts as null
   * until it is set.
   */
  @Bindable
  public BindingPlayerState mPlayerState;

  /**
   * Views are stored exactly as passed, so each argument must be the view of the matching type and
   * role in parameter order.
   */
  public AcLessonPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BiDirectionalSeekBar seekBar, ConstraintLayout rootLayout,
      BgldCustomMediaController mediaController, BgldCustomVideoView videoView,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView firstText,
      TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
      TextView sixthText, TextView seventhText, View firstView, View secondView, View thirdView,
      VideoWaitView waitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.rootLayout = rootLayout;
    this.mediaController = mediaController;
    this.videoView = videoView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.waitView = waitView;
  }

  /**
   * Abstract so that the concrete binding decides how a new handler is recorded and when a rebind
   * is scheduled.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  /**
   * Abstract like setHandler; the subclass is responsible for storing the state and triggering any
   * view updates that depend on it.
   */
  public abstract void setPlayerState(@Nullable BindingPlayerState playerState);

  @Nullable
  public BindingPlayerState getPlayerState() {
    return mPlayerState;
  }

  @NonNull
  public static AcLessonPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcLessonPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null when attachToRoot is false; when it is true, the inflated layout is added
    // to root.
    return ViewDataBinding.<AcLessonPlayBinding>inflateInternal(inflater, R.layout.ac_lesson_play, root, attachToRoot, component);
  }

  @NonNull
  public static AcLessonPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcLessonPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the resulting root
    // view to a hierarchy.
    return ViewDataBinding.<AcLessonPlayBinding>inflateInternal(inflater, R.layout.ac_lesson_play, null, false, component);
  }

  public static AcLessonPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcLessonPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated view, found with the ac_lesson_play layout id
    // and cast to this type.
    return (AcLessonPlayBinding)bind(component, view, R.layout.ac_lesson_play);
  }
}
