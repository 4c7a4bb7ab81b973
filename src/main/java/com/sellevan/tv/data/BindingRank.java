/*
 * Observable leaderboard row with rank, name, avatar, subtitle and a selected flag. Each setter
 * notifies its own property id. The remark is set only through the constructor or direct field
 * access.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingRank extends BaseObservable {
    public String name;
    public String avatarUrl;
    public int rank;
    public String subtitle;
    /**
     * Has no getter or setter, so layouts cannot observe changes to it.
     */
    public String remark;
    public boolean selected;

    /**
     * The selected flag comes first, then rank, then the strings, in the order name, avatarUrl,
     * subtitle, remark.
     */
    public BindingRank(boolean selected, int rank, String name, String avatarUrl, String subtitle, String remark) {
        this.selected = selected;
        this.rank = rank;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.subtitle = subtitle;
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Notifies on every call, so selection highlighting refreshes even if the flag did not
        // change.
        notifyPropertyChanged(29);
    }

    @Bindable
    public int getRank() {
        return rank;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(46);
    }

    @Bindable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(45);
    }

    @Bindable
    public void setRank(int rank) {
        this.rank = rank;
        notifyPropertyChanged(40);
    }

    @Bindable
    public String getSubtitle() {
        return subtitle;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(34);
    }
}
