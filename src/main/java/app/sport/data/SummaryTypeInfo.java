/*
 * Mutable BaseModel bean holding string id, userId and remarks with Integer type, duration,
 * calorie, times and number. Every field is public and also has a getter and a setter. Compared
 * with SummaryInfo, it adds id, type, userId, number and remarks and lacks the two day counts. The
 * Integer fields are boxed and may be null.
 */
package app.sport.data;

import app.data.BaseModel;

public class SummaryTypeInfo extends BaseModel {
    public String id;
    public Integer type;
    public String userId;
    public Integer duration;
    public Integer calorie;
    public Integer times;
    public Integer number;
    public String remarks;

    public Integer getCalorie() {
        return calorie;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public Integer getNumber() {
        return number;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getTimes() {
        return times;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with the three strings in single quotes; a null value appears
        // as the word null.
        return "SummaryTypeInfo{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", duration=" + duration +
                ", calorie=" + calorie +
                ", times=" + times +
                ", number=" + number +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
