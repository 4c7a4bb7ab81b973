/*
 * Mutable BaseModel bean holding Integer type, number, duration and calorie with String mac,
 * startTime, record and remarks. All eight fields are public and also have a getter and a setter.
 * The Integer fields are boxed and may be null.
 */
package app.sport.data;

import app.data.BaseModel;

public class ReportInfo extends BaseModel {
    public Integer type;
    public String mac;
    /**
     * Stored as a String, unlike the Long startTime in RecordInfo; nothing here parses or checks
     * its format.
     */
    public String startTime;
    public Integer number;
    public Integer duration;
    public Integer calorie;
    /**
     * record is an opaque String to this class; no structure is imposed or checked here.
     */
    public String record;
    public String remarks;

    public Integer getCalorie() {
        return calorie;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getMac() {
        return mac;
    }

    public Integer getNumber() {
        return number;
    }

    public String getRecord() {
        return record;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getType() {
        return type;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all eight fields; a null value appears as the word null.
        return "ReportInfo{" +
                "type=" + type +
                ", mac='" + mac + '\'' +
                ", startTime=" + startTime +
                ", number=" + number +
                ", duration=" + duration +
                ", calorie=" + calorie +
                ", record='" + record + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
