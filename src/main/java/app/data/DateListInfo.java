/*
 * Pairs a date entry, itself a RecordInfo, with the list of RecordInfo records grouped under it;
 * both are plain fields with accessors.
 */
package app.data;

import app.sport.data.RecordInfo;

import java.util.List;

public class DateListInfo extends BaseModel {
    public RecordInfo date;
    public List<RecordInfo> list;

    public RecordInfo getDate() {
        return date;
    }

    public List<RecordInfo> getList() {
        return list;
    }

    public void setDate(RecordInfo date) {
        this.date = date;
    }

    public void setList(List<RecordInfo> list) {
        this.list = list;
    }
}
