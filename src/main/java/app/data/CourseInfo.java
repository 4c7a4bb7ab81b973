/*
 * Holds one course: its type, level, length, lesson count, learner and favourite counts,
 * description, covers and remarks, plus whether the user has favourited it. It is a flat bean
 * whose getters and setters read and write the public fields directly. Only fav has a default, so
 * every other reference field stays null until it is set.
 */
package app.data;

import java.util.List;

public class CourseInfo extends BaseModel {
    public Integer id;
    public String name;
    public Integer type;
    /**
     * The numeric fields are Integer rather than int, so a missing value stays null; unboxing it
     * into an int throws a NullPointerException.
     */
    public Integer support;
    public Integer level;
    public Integer duration;
    public Integer lessons;
    public Integer learnCount;
    public Integer favCount;
    public String info;
    /**
     * This list stays null until setCovers is called; no empty list is created for it.
     */
    public List<CoverInfo> covers;
    /**
     * Starting as false means getFav gives false for a course that was never marked. It becomes
     * null only if setFav(null) is called.
     */
    public Boolean fav = false; // 是否收藏
    public String remarks;

    public List<CoverInfo> getCovers() {
        return covers;
    }

    public Integer getDuration() {
        return duration;
    }

    /**
     * The getter returns the wrapper Boolean, so a caller that unboxes it must allow for an
     * explicit null.
     */
    public Boolean getFav() {
        return fav;
    }

    public Integer getFavCount() {
        return favCount;
    }

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public Integer getLearnCount() {
        return learnCount;
    }

    public Integer getLessons() {
        return lessons;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getSupport() {
        return support;
    }

    public Integer getType() {
        return type;
    }

    public void setCovers(List<CoverInfo> covers) {
        this.covers = covers;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Passing null here undoes the false default and lets getFav return null.
     */
    public void setFav(Boolean fav) {
        this.fav = fav;
    }

    public void setFavCount(Integer favCount) {
        this.favCount = favCount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLearnCount(Integer learnCount) {
        this.learnCount = learnCount;
    }

    public void setLessons(Integer lessons) {
        this.lessons = lessons;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSupport(Integer support) {
        this.support = support;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Lists every field, including the covers list through the list's own toString, with string
     * fields in single quotes.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", support=" + support +
                ", level=" + level +
                ", duration=" + duration +
                ", lessons=" + lessons +
                ", learnCount=" + learnCount +
                ", favCount=" + favCount +
                ", info='" + info + '\'' +
                ", covers=" + covers +
                ", fav=" + fav +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
