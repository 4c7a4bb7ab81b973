/*
 * Observable record summary with no constructor, so every field starts at its default. Title,
 * count and duration start null, and type and progress start at 0. Each of the five fields has a
 * bindable getter and a setter that notifies observers.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingRecord extends BaseObservable {
    public String title;
    public int type;
    /**
     * Boxed fields may be null until set, so the getters for count and duration can return null.
     */
    public Integer count;
    public Integer duration;
    public float progress;

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public Integer getCount() {
        return count;
    }

    @Bindable
    public Integer getDuration() {
        return duration;
    }

    @Bindable
    public int getType() {
        return type;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
        notifyPropertyChanged(13);
    }

    @Bindable
    public float getProgress() {
        return progress;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(56);
    }

    /**
     * Progress is a float here, so the range depends on how layouts display it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        notifyPropertyChanged(3);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(47);
    }

    public void setCount(Integer count) {
        this.count = count;
        notifyPropertyChanged(52);
    }
}
