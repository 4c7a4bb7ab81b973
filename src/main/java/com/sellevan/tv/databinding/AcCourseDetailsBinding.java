/*
 * Declares the typed view holder for the ac_course_details layout. It has final fields for every
 * exposed view, including a horizontal recommendation list and a loading indicator, plus two
 * bindable values: a BindingCourse whose name and description feed two text views, and a
 * FocusListener that receives events. The static inflate and bind factories all resolve through
 * ViewDataBinding with R.layout.ac_course_details and return the concrete subclass, whose setters
 * store these values and schedule rebinding.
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
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.LoadingView;

public abstract class AcCourseDetailsBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalRecyclerView recommendList;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView difficultyTitleView;

  @NonNull
  public final TextView difficultyTypeView;

  @NonNull
  public final TextView durationTitleView;

  @NonNull
  public final TextView durationValueView;

  @NonNull
  public final TextView linkView;

  @NonNull
  public final TextView personsTitleView;

  @NonNull
  public final TextView personsValueView;

  @NonNull
  public final TextView recommendTitleView;

  /**
   * Stays null until setCourse is called. The subclass registers it for change notifications, so
   * field updates reach the views.
   */
  @Bindable
  public BindingCourse mCourse;

  /**
   * May be null, in which case clicks and focus changes on the link view are dropped.
   */
  @Bindable
  public FocusListener mEventHandler;

  /**
   * The third argument tells ViewDataBinding how many observable objects to track; the subclass
   * passes one, for the course.
   */
  public AcCourseDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalRecyclerView recommendList, ImageView coverView, LoadingView loadingView,
      TextView descView, TextView nameView, TextView difficultyTitleView,
      TextView difficultyTypeView, TextView durationTitleView, TextView durationValueView,
      TextView linkView, TextView personsTitleView, TextView personsValueView,
      TextView recommendTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendList = recommendList;
    this.coverView = coverView;
    this.loadingView = loadingView;
    this.descView = descView;
    this.nameView = nameView;
    this.difficultyTitleView = difficultyTitleView;
    this.difficultyTypeView = difficultyTypeView;
    this.durationTitleView = durationTitleView;
    this.durationValueView = durationValueView;
    this.linkView = linkView;
    this.personsTitleView = personsTitleView;
    this.personsValueView = personsValueView;
    this.recommendTitleView = recommendTitleView;
  }

  public abstract void setCourse(@Nullable BindingCourse course);

  public abstract void setEventHandler(@Nullable FocusListener eventHandler);

  /**
   * Returns the stored course without rebinding, so the views may show older values until pending
   * bindings run.
   */
  @Nullable
  public BindingCourse getCourse() {
    return mCourse;
  }

  @Nullable
  public FocusListener getEventHandler() {
    return mEventHandler;
  }

  /**
   * Uses the default component. attachToRoot decides whether the inflated tree is added to root or
   * root only supplies layout parameters.
   */
  @NonNull
  public static AcCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcCourseDetailsBinding>inflateInternal(inflater, R.layout.ac_course_details, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller must add the root to a hierarchy.
   */
  @NonNull
  public static AcCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AcCourseDetailsBinding>inflateInternal(inflater, R.layout.ac_course_details, null, false, component);
  }

  /**
   * Attaches to a view tree already inflated from ac_course_details, using the default component;
   * the cast relies on the layout matching.
   */
  public static AcCourseDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcCourseDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcCourseDetailsBinding)bind(component, view, R.layout.ac_course_details);
  }
}
