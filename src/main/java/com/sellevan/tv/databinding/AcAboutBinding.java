/*
 * Declares the typed view holder for the ac_about layout. It has one final field per exposed view
 * and a bindable FocusListener to which the concrete subclass routes click and focus events.
 * Callers get an instance from the static inflate or bind factories, which all resolve through
 * ViewDataBinding with R.layout.ac_about, and then hand over the listener through setEventHandler.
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

public abstract class AcAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View split1View;

  @NonNull
  public final View split2View;

  @NonNull
  public final View split3View;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView hotlineView;

  @NonNull
  public final TextView feedbackView;

  @NonNull
  public final TextView rateView;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final TextView urlView;

  @NonNull
  public final TextView versionView;

  /**
   * The subclass reads this when an event arrives instead of copying it into the views. It may be
   * null, and it changes only through setEventHandler.
   */
  @Bindable
  public FocusListener mEventHandler;

  /**
   * Receives views already located by the concrete subclass. The three leading arguments go
   * straight to ViewDataBinding, and the rest are stored unchanged.
   */
  public AcAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, View split1View, View split2View, View split3View, TextView titleView,
      TextView hotlineView, TextView feedbackView, TextView rateView, TextView shareView,
      TextView urlView, TextView versionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.split1View = split1View;
    this.split2View = split2View;
    this.split3View = split3View;
    this.titleView = titleView;
    this.hotlineView = hotlineView;
    this.feedbackView = feedbackView;
    this.rateView = rateView;
    this.shareView = shareView;
    this.urlView = urlView;
    this.versionView = versionView;
  }

  public abstract void setEventHandler(@Nullable FocusListener eventHandler);

  @Nullable
  public FocusListener getEventHandler() {
    return mEventHandler;
  }

  /**
   * Passes the default binding component. With attachToRoot true the inflated tree is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcAboutBinding>inflateInternal(inflater, R.layout.ac_about, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no layout parameters until
   * the caller adds it to a hierarchy.
   */
  @NonNull
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
      ) {
    return ViewDataBinding.<AcAboutBinding>inflateInternal(inflater, R.layout.ac_about, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from ac_about, using the default component; the cast relies
   * on the layout matching.
   */
  public static AcAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcAboutBinding)bind(component, view, R.layout.ac_about);
  }
}
