/*
 * Serializable record for one media item: a data string, a title, a start position and three
 * duration values, with getters, setters and a toString.
 */
package app.media.source;

import java.io.Serializable;

public class DataSource implements Serializable {

    public String data;
    public String title;
    /**
     * Not set by the constructor, so it stays 0 until setStartPos is called.
     */
    public int startPos;
    public int duration;
    public int listDuration;
    /**
     * Starts at 0 and is filled in separately via setRealDuration; toString leaves it out.
     */
    public int realDuration = 0;

    /**
     * duration and listDuration are stored as given, with no checks, and data and title are
     * accepted even when null.
     */
    public DataSource(String data, String title, int duration, int listDuration) {
        this.data = data;
        this.title = title;
        this.duration = duration;
        this.listDuration = listDuration;
    }


    public String getData() {
        return data;
    }

    public int getDuration() {
        return duration;
    }

    public int getListDuration() {
        return listDuration;
    }

    public int getRealDuration() {
        return realDuration;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setListDuration(int listDuration) {
        this.listDuration = listDuration;
    }

    public void setRealDuration(int realDuration) {
        this.realDuration = realDuration;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DataSource{" +
                "data='" + data + '\'' +
                ", title='" + title + '\'' +
                ", startPos=" + startPos +
                ", duration=" + duration +
                ", listDuration=" + listDuration +
                '}';
    }
}
