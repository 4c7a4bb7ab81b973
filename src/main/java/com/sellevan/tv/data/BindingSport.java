/*
 * Observable sport item for selectable binding lists. Name, description, coverUrl, count, type and
 * selected each notify when set, while code is a plain value without notification.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import app.util.DateUtils;

public class BindingSport extends BaseObservable {
    public String name;
    public int count = 0;
    public String coverUrl;
    public String description;
    public int type = 0;
    public String code;
    public boolean selected;

    /**
     * Only the selected flag is set here. Count and type start at 0, and the strings start null.
     */
    public BindingSport(boolean selected) {
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    /**
     * Derived on each read from the type field by passing it through DateUtils.formatHms. It has
     * no field of its own.
     */
    @Bindable
    public String getTypeLabel() {
        return DateUtils.formatHms(type);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(31);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Bindable
    public int getCount() {
        return count;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    /**
     * Unlike the other setters, this one sends no notification, and getCode is not bindable.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(9);
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        notifyPropertyChanged(23);
    }

    public void setType(int type) {
        this.type = type;
        // The notification carries one property id, and views refresh only if that id matches what
        // they bind.
        notifyPropertyChanged(18);
    }

    @Bindable
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCount(int count) {
        this.count = count;
        notifyPropertyChanged(52);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(50);
    }
}
