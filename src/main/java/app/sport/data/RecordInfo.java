/*
 * Mutable BaseModel bean holding string id, userId, mac and remarks, two date strings, a Long
 * startTime and Integer number, duration, calorie, times and type. Every field is public and also
 * has a getter and a setter. All numeric fields are boxed, so each may be null, and unboxing a
 * null one throws NullPointerException.
 */
package app.sport.data;

import app.data.BaseModel;

public class RecordInfo extends BaseModel {
    public String id;
    public String userId;
    public Integer number;
    public Integer duration;
    public Integer calorie;
    public Integer times;
    /**
     * dateStr and date are separate fields with independent setters; nothing here derives one from
     * the other or keeps them in step.
     */
    public String dateStr = null;
    public String date = null;
    public String remarks = null;
    public Integer type;
    public String mac;
    /**
     * startTime is a Long here, while ReportInfo keeps its startTime as a String, so a value
     * copied between the two types must be converted.
     */
    public Long startTime;

    public Integer getCalorie() {
        return calorie;
    }

    public String getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public Integer getNumber() {
        return number;
    }

    public String getRemarks() {
        return remarks;
    }

    public Long getStartTime() {
        return startTime;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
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
        // Prints every field except date; string fields are single-quoted, and a null field
        // appears as the word null.
        return "RecordInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", number=" + number +
                ", duration=" + duration +
                ", calorie=" + calorie +
                ", times=" + times +
                ", dateStr='" + dateStr + '\'' +
                ", remarks='" + remarks + '\'' +
                ", type=" + type +
                ", mac='" + mac + '\'' +
                ", startTime=" + startTime +
                '}';
    }
}
