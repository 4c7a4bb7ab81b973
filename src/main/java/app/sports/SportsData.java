/*
 * Plain model holding a count, a calorie value and a duration, with toString listing all three.
 */
package app.sports;

import app.data.BaseModel;

public class SportsData extends BaseModel {
    /**
     * Boxed and null until setTimes runs; toString then prints "null".
     */
    public Integer times;
    public float calories;
    /**
     * Stays 0 until setDuration runs.
     */
    public long duration;

    public float getCalories() {
        return calories;
    }

    public long getDuration() {
        return duration;
    }

    public Integer getTimes() {
        return times;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "SportsData{" +
                "times=" + times +
                ", calories=" + calories +
                ", duration=" + duration +
                '}';
    }
}
