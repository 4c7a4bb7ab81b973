/*
 * Gives typed access to the views of the ac_event_details layout: event texts, ranking views,
 * no-data placeholders, a banner, a loading view and a scroll view. It also holds one bindable
 * FocusListener handler, and a generated subclass decides how that handler is used. Instances come
 * from the static inflate overloads, which inflate the layout resource, or from bind, which
 * attaches to a view already inflated from it. The overloads without a component forward the
 * default data binding component. The subclass supplies every view to the constructor and
 * implements setHandler.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.BannerView;
import com.sellevan.tv.views.LoadingView;
import com.sellevan.tv.views.VerticalRecyclerView;

public abstract class AcEventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final BannerView banner;

  @NonNull
  public final ConstraintLayout rankLayout;

  /**
   * Despite its name, this is not the inflated root. The subclass fills it from binding slot 2,
   * while the ScrollView in slot 0 is the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final LoadingView loadingView;

  /**
   * The layout's root view, which the subclass takes from slot 0 of its binding array.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView eventDescText;

  @NonNull
  public final TextView eventDetailText;

  @NonNull
  public final TextView eventNameText;

  @NonNull
  public final TextView eventTimeText;

  @NonNull
  public final TextView eventTimeValueText;

  @NonNull
  public final TextView myRankTitleText;

  @NonNull
  public final TextView myRankValueText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noMyRankText;

  @NonNull
  public final TextView rankTitleText;

  /**
   * The subclass wires only this view to the handler, attaching both a click listener and a focus
   * listener to it.
   */
  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView signAmountText;

  @NonNull
  public final TextView signTimeText;

  @NonNull
  public final TextView signTimeValueText;

  @NonNull
  public final TextView sortUnitText;

  @NonNull
  public final TextView sortValueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View endDivider;

  @NonNull
  public final View myRankDivider;

  @NonNull
  public final VerticalRecyclerView rankList;

  /**
   * Stays null until setHandler runs. The subclass reads it on every click or focus event instead
   * of caching it.
   */
  @Bindable
  public FocusListener mHandler;

  /**
   * Parameters are grouped by view type, not by layout position, and the subclass passes array
   * slots in exactly this order. Adding or reordering a view means changing both signatures
   * together.
   */
  public AcEventDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView banner, ConstraintLayout rankLayout, ConstraintLayout rootLayout,
      ImageView avatarImage, ImageView noDataImage, LoadingView loadingView, ScrollView scrollView,
      TextView amountText, TextView eventDescText, TextView eventDetailText, TextView eventNameText,
      TextView eventTimeText, TextView eventTimeValueText, TextView myRankTitleText,
      TextView myRankValueText, TextView nicknameText, TextView noDataText, TextView noMyRankText,
      TextView rankTitleText, TextView actionText, TextView signAmountText, TextView signTimeText,
      TextView signTimeValueText, TextView sortUnitText, TextView sortValueText,
      TextView statusText, View endDivider, View myRankDivider, VerticalRecyclerView rankList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.rankLayout = rankLayout;
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.noDataImage = noDataImage;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.amountText = amountText;
    this.eventDescText = eventDescText;
    this.eventDetailText = eventDetailText;
    this.eventNameText = eventNameText;
    this.eventTimeText = eventTimeText;
    this.eventTimeValueText = eventTimeValueText;
    this.myRankTitleText = myRankTitleText;
    this.myRankValueText = myRankValueText;
    this.nicknameText = nicknameText;
    this.noDataText = noDataText;
    this.noMyRankText = noMyRankText;
    this.rankTitleText = rankTitleText;
    this.actionText = actionText;
    this.signAmountText = signAmountText;
    this.signTimeText = signTimeText;
    this.signTimeValueText = signTimeValueText;
    this.sortUnitText = sortUnitText;
    this.sortValueText = sortValueText;
    this.statusText = statusText;
    this.endDivider = endDivider;
    this.myRankDivider = myRankDivider;
    this.rankList = rankList;
  }

  /**
   * The subclass stores the handler and raises a property change for binding variable 20, but it
   * does not rebind any view for it.
   */
  public abstract void setHandler(@Nullable FocusListener handler);

  @Nullable
  public FocusListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static AcEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<AcEventDetailsBinding>inflateInternal(inflater, R.layout.ac_event_details, root, attachToRoot, component);
  }

  @NonNull
  public static AcEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<AcEventDetailsBinding>inflateInternal(inflater, R.layout.ac_event_details, null, false, component);
  }

  public static AcEventDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcEventDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind chooses a binding by layout id and returns the base type, so the result is
    // cast to this class.
    return (AcEventDetailsBinding)bind(component, view, R.layout.ac_event_details);
  }
}
