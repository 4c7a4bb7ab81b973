/*
 * Tracks a learner's progress in a course: the current lesson, the duration, a learned flag and
 * the per-lesson details. Getters and setters are the only behaviour.
 */
package app.data;

import com.sellevan.tv.entities.LessonDetailInfo;

import java.util.ArrayList;

public class CourseProgress extends BaseModel {
    public Integer lesson;
    public Integer duration;
    /**
     * A primitive boolean, so an unset progress reads as false and never as null.
     */
    public boolean learned;
    /**
     * The field is typed as the concrete ArrayList, so any list given to setLessons must be an
     * ArrayList.
     */
    public ArrayList<LessonDetailInfo> lessons;

    public Integer getDuration() {
        return duration;
    }

    public Integer getLesson() {
        return lesson;
    }

    public ArrayList<LessonDetailInfo> getLessons() {
        return lessons;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    public void setLesson(Integer lesson) {
        this.lesson = lesson;
    }

    public void setLessons(ArrayList<LessonDetailInfo> lessons) {
        this.lessons = lessons;
    }
}
