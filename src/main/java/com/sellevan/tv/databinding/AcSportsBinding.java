/*
 * Declares the sports screen binding. Its fields hold the layout's icons, text views and plain
 * views, and the bindable mSport holds the BindingSport being shown. Static methods inflate or
 * bind the ac_sports layout. The concrete subclass passes every view in through the constructor
 * and implements setSport, which decides how the sport's properties reach the views.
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

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingSport;

public abstract class AcSportsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView animIcon;

    @NonNull
    public final ImageView avatarIcon;

    @NonNull
    public final ImageView pageIcon;

    @NonNull
    public final ImageView calIcon;

    @NonNull
    public final ImageView durationIcon;

    @NonNull
    public final ImageView personIcon;

    @NonNull
    public final ImageView timesIcon;

    @NonNull
    public final ImageView trampolineIcon;

    @NonNull
    public final TextView calUnitText;

    /**
     * The subclass only toggles its visibility with the sport's selected state and never writes
     * text to it.
     */
    @NonNull
    public final TextView caloriesText;

    @NonNull
    public final TextView nameText;

    /**
     * Shows the sport's description and is hidden while the sport is not selected.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Shows the sport's type label; the subclass never changes its visibility.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView infoText;

    /**
     * Receives the sport's cover URL as plain text.
     */
    @NonNull
    public final TextView descriptionText;

    /**
     * Shows the sport's name, as durationValueText does.
     */
    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView durationValueText;

    @NonNull
    public final TextView timesValueText;

    @NonNull
    public final TextView timesText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView timesUnitText;

    /**
     * Shows the sport's count as a decimal string, as countText does.
     */
    @NonNull
    public final TextView countValueText;

    @NonNull
    public final View caloriesDivider;

    @NonNull
    public final View circleView;

    @NonNull
    public final View durationView;

    @NonNull
    public final View timesView;

    @NonNull
    public final View rectangleView;

    @NonNull
    public final View detailView;

    @NonNull
    public final View personView;

    @NonNull
    public final View caloriesView;

    /**
     * Set through the subclass's setSport, which also watches it for property changes. While it is
     * null, the subclass leaves the texts empty, shows a count of 0 and hides the selection views.
     */
    @Bindable
    public BindingSport mSport;

    /**
     * The parameter order must match the subclass's call, because swapping two views of the same
     * type would compile and silently bind the wrong view.
     */
    public AcSportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView animIcon, ImageView avatarIcon, ImageView pageIcon, ImageView calIcon,
        ImageView durationIcon, ImageView personIcon, ImageView timesIcon, ImageView trampolineIcon,
        TextView calUnitText, TextView caloriesText, TextView nameText, TextView titleText,
        TextView subtitleText, TextView levelText, TextView infoText, TextView descriptionText,
        TextView durationText, TextView durationValueText, TextView timesValueText,
        TextView timesText, TextView countText, TextView timesUnitText, TextView countValueText,
        View caloriesDivider, View circleView, View durationView, View timesView,
        View rectangleView, View detailView, View personView, View caloriesView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animIcon = animIcon;
        this.avatarIcon = avatarIcon;
        this.pageIcon = pageIcon;
        this.calIcon = calIcon;
        this.durationIcon = durationIcon;
        this.personIcon = personIcon;
        this.timesIcon = timesIcon;
        this.trampolineIcon = trampolineIcon;
        this.calUnitText = calUnitText;
        this.caloriesText = caloriesText;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.levelText = levelText;
        this.infoText = infoText;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.durationValueText = durationValueText;
        this.timesValueText = timesValueText;
        this.timesText = timesText;
        this.countText = countText;
        this.timesUnitText = timesUnitText;
        this.countValueText = countValueText;
        this.caloriesDivider = caloriesDivider;
        this.circleView = circleView;
        this.durationView = durationView;
        this.timesView = timesView;
        this.rectangleView = rectangleView;
        this.detailView = detailView;
        this.personView = personView;
        this.caloriesView = caloriesView;
    }

    /**
     * The subclass stores the sport, registers for its changes and requests a rebind.
     */
    public abstract void setSport(@Nullable BindingSport sport);

    @Nullable
    public BindingSport getSport() {
        return mSport;
    }

    @NonNull
    public static AcSportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AcSportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AcSportsBinding>inflateInternal(inflater, R.layout.ac_sports, root, attachToRoot, component);
    }

    @NonNull
    public static AcSportsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AcSportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, leaving the root without container layout params.
        return ViewDataBinding.<AcSportsBinding>inflateInternal(inflater, R.layout.ac_sports, null, false, component);
    }

    public static AcSportsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcSportsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated ac_sports view instead of inflating a new one.
        return (AcSportsBinding)bind(component, view, R.layout.ac_sports);
    }
}
