/*
 * Observable video-switching state with url, title, progress, position and state, all starting at
 * their defaults because there is no constructor. Every setter notifies unconditionally, even for
 * unchanged values, and every getter is bindable.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingSwitchVideo extends BaseObservable {
    public String url;
    public String title;
    /**
     * Progress and position are plain ints whose range is left to the caller, and nothing here
     * checks them against each other.
     */
    public int progress;
    public int position;
    public int state;

    public void setUrl(String url) {
        this.url = url;
        notifyPropertyChanged(33);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(38);
    }

    @Bindable
    public int getPosition() {
        return position;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public int getState() {
        return state;
    }

    /**
     * The meaning of each state value lies with the caller, because this class only stores it and
     * signals the change.
     */
    public void setState(int state) {
        this.state = state;
        notifyPropertyChanged(43);
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyPropertyChanged(37);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(32);
    }

    @Bindable
    public String getUrl() {
        return url;
    }
}
