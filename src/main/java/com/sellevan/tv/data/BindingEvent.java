/*
 * Observable event entry that binding layouts show through its title, progress and time.
 * Description and id are carried but are not bindable.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingEvent extends BaseObservable {
    public String title;
    public int progress;
    public String time;
    /**
     * Not set by the constructor, so it stays null unless the public field is assigned.
     */
    public Integer id;
    public String description;

    public BindingEvent(String title, int progress, String time, String description) {
        this.title = title;
        this.progress = progress;
        this.time = time;
        this.description = description;
    }

    /**
     * Notifies on every call, even when the value is unchanged.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(16);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    @Bindable
    public String getTime() {
        return time;
    }

    public Integer getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(15);
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(17);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
