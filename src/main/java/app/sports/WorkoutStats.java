/*
 * Mutable holder for start and end times, steps, pace, calories, count, rounds and level, each
 * with a getter and setter.
 */
package app.sports;

public class WorkoutStats {
    /**
     * Defaults to the creation time in epoch milliseconds; setStartTime overrides it.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Stays 0 until setEndTime runs, so endTime minus startTime is negative before then.
     */
    public long endTime;
    public int steps;
    public int pace;
    public float calories;
    public int count;
    public int rounds;
    public int level;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRounds() {
        return rounds;
    }

    public int getSteps() {
        return steps;
    }

    public int getPace() {
        return pace;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public float getCalories() {
        return calories;
    }

    public int getCount() {
        return count;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getLevel() {
        return level;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
