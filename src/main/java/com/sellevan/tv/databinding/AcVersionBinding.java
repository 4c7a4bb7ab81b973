/*
 * Exposes the views of the ac_version layout as typed fields and holds one bindable variable,
 * mVersion, a FocusListener. Static inflate overloads build a binding by inflating
 * R.layout.ac_version. The bind overloads wrap a view already inflated from that layout. Overloads
 * without a component argument forward to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent(). setVersion is abstract, so how the listener reaches the
 * views is decided by the subclass; callers create the binding through these factories and then
 * call setVersion.
 */
package com.sellevan.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listener.FocusListener;

import com.sellevan.tv.R;
import com.sellevan.tv.views.LoadingView;

public abstract class AcVersionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final Button btnTertiary;

  @NonNull
  public final ImageView ivPageIcon;

  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final ListView lvUpdateContent;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvForceToast;

  @NonNull
  public final TextView tvLatestVersion;

  @NonNull
  public final TextView tvNewerVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVersionDesc;

  @NonNull
  public final View vVersionBg;

  /**
   * Null until setVersion supplies a listener; getVersion returns it unchanged.
   */
  @Bindable
  public FocusListener mVersion;

  /**
   * Receives views the subclass has already located in the inflated hierarchy; _localFieldCount is
   * the number of observable fields that subclass registers with the base class.
   */
  public AcVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPrimary, Button btnSecondary, Button btnTertiary, ImageView ivPageIcon,
      LoadingView lvLoading, ListView lvUpdateContent, ProgressBar progressbar,
      TextView tvForceToast, TextView tvLatestVersion, TextView tvNewerVersion, TextView tvProgress,
      TextView tvVersionDesc, View vVersionBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnTertiary = btnTertiary;
    this.ivPageIcon = ivPageIcon;
    this.lvLoading = lvLoading;
    this.lvUpdateContent = lvUpdateContent;
    this.progressbar = progressbar;
    this.tvForceToast = tvForceToast;
    this.tvLatestVersion = tvLatestVersion;
    this.tvNewerVersion = tvNewerVersion;
    this.tvProgress = tvProgress;
    this.tvVersionDesc = tvVersionDesc;
    this.vVersionBg = vVersionBg;
  }

  public abstract void setVersion(@Nullable FocusListener version);

  @Nullable
  public FocusListener getVersion() {
    return mVersion;
  }

  @NonNull
  public static AcVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, and its
    // own layout parameters from the XML are not resolved against any parent.
    return ViewDataBinding.<AcVersionBinding>inflateInternal(inflater, R.layout.ac_version, null, false, component);
  }

  @NonNull
  public static AcVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcVersionBinding>inflateInternal(inflater, R.layout.ac_version, root, attachToRoot, component);
  }

  public static AcVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an ac_version layout for the cast of the returned binding to
    // hold.
    return (AcVersionBinding)bind(component, view, R.layout.ac_version);
  }
}
