/*
 * Holds one exercise summary row for a user within a year, month and week, with totals, best
 * values and ranking details. Every numeric field is a primitive int, so unset values read as 0.
 * The clone method passes to Object.clone.
 */
package app.data;

public class ExerciseRecord extends BaseModel {
    public int id;
    public int uid;
    public int year;
    public int month;
    public int week;
    /**
     * All the counters are ints, so a missing value arrives as 0 and cannot be told apart from a
     * real zero.
     */
    public int times;
    public int calorie;//卡路里
    public int duration;//时长
    public int maxPower;//最大功率
    public int maxSpeed;//最大速度
    public int maxKg;
    /**
     * This field is kept apart from maxKg, so the two can hold different values for the same
     * record.
     */
    public int maxValidKg; // 合法
    public int total;
    public int work;
    /**
     * The unit is a free string kept beside the values; nothing here converts between units.
     */
    public String unit;
    public String nickName;
    public String avatarUrl;
    /**
     * Rank is stored as given, and nothing here computes or checks it against other records.
     */
    public int rank;

    /**
     * The copy is shallow, but every field is a primitive or an immutable String, so changing a
     * field on the copy leaves the original as it was.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public int getMaxKg() {
        return maxKg;
    }

    public int getMaxPower() {
        return maxPower;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getMaxValidKg() {
        return maxValidKg;
    }

    public int getMonth() {
        return month;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }

    public int getTimes() {
        return times;
    }

    public int getTotal() {
        return total;
    }

    public int getUid() {
        return uid;
    }

    public String getUnit() {
        return unit;
    }

    public int getWeek() {
        return week;
    }

    public int getWork() {
        return work;
    }

    public int getYear() {
        return year;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxKg(int maxKg) {
        this.maxKg = maxKg;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxValidKg(int maxValidKg) {
        this.maxValidKg = maxValidKg;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
