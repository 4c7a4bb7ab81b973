/*
 * Observable course model for binding layouts. Because it is Serializable, it can be written into
 * Android extras. Only some setters notify observers: views bound to coverInfo, type, support or
 * favCount do not refresh when those setters run.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import app.data.CoverInfo;

import java.io.Serializable;
import java.util.List;

public class BindingCourse extends BaseObservable implements Serializable {
    /**
     * Defaults to 0 rather than null. No setter exists, so it changes only by direct field
     * assignment.
     */
    public Integer id = 0;
    public String courseName;
    public List<CoverInfo> coverInfo;
    public Integer type;
    public Integer support;
    public Integer learnCount;
    public Integer favCount;
    public Integer level;
    public String desc;
    public int duration;

    /**
     * support, learnCount, favCount and desc are left null until their setters run.
     */
    public BindingCourse(List<CoverInfo> coverInfo, String courseName, Integer type, Integer level, int duration) {
        this.coverInfo = coverInfo;
        this.courseName = courseName;
        this.type = type;
        this.level = level;
        this.duration = duration;
    }

    @Bindable
    public String getCourseName() {
        return courseName;
    }

    /**
     * Returns the list held by this object itself, so changes to it show through here without any
     * notification.
     */
    public List<CoverInfo> getCoverInfo() {
        return coverInfo;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public Integer getSupport() {
        return support;
    }

    @Bindable
    public Integer getLearnCount() {
        return learnCount;
    }

    public Integer getFavCount() {
        return favCount;
    }

    @Bindable
    public Integer getLevel() {
        return level;
    }

    @Bindable
    public String getDesc() {
        return desc;
    }

    @Bindable
    public int getDuration() {
        return duration;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
        notifyPropertyChanged(6);
    }

    public void setCoverInfo(List<CoverInfo> coverInfo) {
        this.coverInfo = coverInfo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSupport(Integer support) {
        this.support = support;
    }

    public void setLearnCount(Integer learnCount) {
        // A null count is stored as 0, so after this call getLearnCount never returns null. Before
        // any call it still can.
        this.learnCount = learnCount == null ? 0 : learnCount;
        notifyPropertyChanged(25);
    }

    public void setFavCount(Integer favCount) {
        // Applies the same null-to-zero rule as learnCount, but sends no notification, so bound
        // views keep the old value.
        this.favCount = favCount == null ? 0 : favCount;
    }

    public void setLevel(Integer level) {
        this.level = level;
        notifyPropertyChanged(26);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        notifyPropertyChanged(10);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        notifyPropertyChanged(13);
    }
}
