/*
 * Observable header model with a title, a timestamp and a scale. Every getter is bindable, and
 * each of the three setters notifies observers of its own property id.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingExpandedHeaderInfo extends BaseObservable {
    public String title;
    public float scale;
    public long timestamp;

    /**
     * The argument order is title, timestamp, scale, unlike the field order. Swapping the float
     * and long arguments still compiles through widening, so check call sites.
     */
    public BindingExpandedHeaderInfo(String title, long timestamp, float scale) {
        this.title = title;
        this.timestamp = timestamp;
        this.scale = scale;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public float getScale() {
        return scale;
    }

    @Bindable
    public long getTimestamp() {
        return timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(8);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        notifyPropertyChanged(44);
    }

    public void setScale(float scale) {
        this.scale = scale;
        notifyPropertyChanged(24);
    }
}
