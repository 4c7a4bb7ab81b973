/*
 * Holds one discussion topic: its counts, link, description, heat value, follow state and the
 * newly value. Two fields have non-null defaults, and the rest start as null. Getters and setters
 * give direct access to them.
 */
package app.data;

/**
 * 话题信息
 */
public class TopicInfo extends BaseModel {
    public Integer id;
    public String name;
    /**
     * The count fields have no default, so they are null until set, unlike heats and newly.
     */
    public Integer countUser;
    public Integer countImage;
    public String url;
    public String info;
    /**
     * Starting at 0 means getHeats returns a number even when no heat value was ever set.
     */
    public Integer heats = 0;
    /**
     * This is a Boolean, so it can hold null as well as true and false.
     */
    public Boolean follow;
    /**
     * Starting at -1 rather than null lets a reader tell that no newly value has been assigned
     * yet, as long as a real value never equals -1.
     */
    public Integer newly = -1;

    public Integer getCountImage() {
        return countImage;
    }

    public Integer getCountUser() {
        return countUser;
    }

    public Boolean getFollow() {
        return follow;
    }

    public Integer getHeats() {
        return heats;
    }

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public Integer getNewly() {
        return newly;
    }

    public String getUrl() {
        return url;
    }

    public void setCountImage(Integer countImage) {
        this.countImage = countImage;
    }

    public void setCountUser(Integer countUser) {
        this.countUser = countUser;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public void setHeats(Integer heats) {
        this.heats = heats;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewly(Integer newly) {
        this.newly = newly;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
