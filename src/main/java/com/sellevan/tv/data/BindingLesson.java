/*
 * Serializable lesson model holding a lesson number, a duration, a learned flag and detail
 * entries. It extends BaseObservable, but none of its getters carry @Bindable, and only
 * setDuration sends a notification.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;

import com.sellevan.tv.entities.LessonDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class BindingLesson extends BaseObservable implements Serializable {
    public Integer lesson;
    public Integer duration;
    public boolean learned;
    /**
     * Uses a concrete ArrayList, which is Serializable. Serializing the whole object still
     * succeeds only if each LessonDetailInfo entry is serializable too.
     */
    public ArrayList<LessonDetailInfo> lessonDetailInfos;

    public BindingLesson(Integer lesson, Integer duration, boolean learned, ArrayList<LessonDetailInfo> lessonDetailInfos) {
        this.lesson = lesson;
        this.duration = duration;
        this.learned = learned;
        this.lessonDetailInfos = lessonDetailInfos;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getLesson() {
        return lesson;
    }

    public boolean isLearned() {
        return learned;
    }

    /**
     * Returns the stored list itself, so callers' edits change this lesson directly.
     */
    public ArrayList<LessonDetailInfo> getLessonDetailInfos() {
        return lessonDetailInfos;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
        notifyPropertyChanged(13);
    }

    /**
     * Like setLesson and setLessonDetailInfos, this updates the field without notifying observers.
     */
    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    public void setLesson(Integer lesson) {
        this.lesson = lesson;
    }

    public void setLessonDetailInfos(ArrayList<LessonDetailInfo> lessonDetailInfos) {
        this.lessonDetailInfos = lessonDetailInfos;
    }
}
