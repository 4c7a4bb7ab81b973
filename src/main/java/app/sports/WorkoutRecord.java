/*
 * Mutable record of a workout's mode, distance and time values; addDistance accumulates distance,
 * and reset returns most fields to zero.
 */
package app.sports;

public class WorkoutRecord {
    /**
     * 0 by default and again after reset.
     */
    public int mode;
    public float distance;
    public long elapsed;
    public long total;
    public long lastUpdate;
    public long startTime;

    public void setMode(int sportMode) {
        this.mode = sportMode;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public int getMode() {
        return mode;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * startTime is not touched, so it survives a reset.
     */
    public void reset(){
        setDistance(0);
        setMode(0);
        setElapsed(0);
        setTotal(0);
        setLastUpdate(0);
    }

    public long getTotal() {
        return total;
    }

    /**
     * Adds to the running total; a negative argument lowers it.
     */
    public void addDistance(float v) {
        this.distance += v;
    }
}
