/*
 * Short user profile used where only an id, a nickname, an avatar and a mutual value are needed.
 */
package app.data;

public class UserBrief extends BaseModel {
    /**
     * Here the id is a String, while most other models use Integer ids, so values from the two
     * cannot be compared directly.
     */
    public String id;
    public String nickName;
    /**
     * An Integer that stays null until it is set; this class does not define which numbers mean
     * mutual.
     */
    public Integer mutual; //互相关注
    public String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getId() {
        return id;
    }

    public Integer getMutual() {
        return mutual;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMutual(Integer mutual) {
        this.mutual = mutual;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
