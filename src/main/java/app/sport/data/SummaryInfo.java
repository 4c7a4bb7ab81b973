/*
 * Mutable BaseModel bean with five boxed Integer totals: duration, calorie, times, continuousDays
 * and totalDays. Each is public and also has a getter and a setter. Any of them may be null, and
 * unboxing a null one throws NullPointerException.
 */
package app.sport.data;

import app.data.BaseModel;

public class SummaryInfo extends BaseModel {
    public Integer duration;
    public Integer calorie;
    public Integer times;
    public Integer continuousDays;
    public Integer totalDays;

    public Integer getCalorie() {
        return calorie;
    }

    public Integer getContinuousDays() {
        return continuousDays;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getTimes() {
        return times;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    /**
     * continuousDays and totalDays are set independently; nothing here checks that one stays
     * within the other.
     */
    public void setContinuousDays(Integer continuousDays) {
        this.continuousDays = continuousDays;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; a null field appears as the word null.
        return "SummaryInfo{" +
                "duration=" + duration +
                ", calorie=" + calorie +
                ", times=" + times +
                ", continuousDays=" + continuousDays +
                ", totalDays=" + totalDays +
                '}';
    }
}
