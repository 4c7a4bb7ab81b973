/*
 * Holds one comment as plain public fields with getters that return them unchanged, so any field
 * never set reads as null.
 */
package app.data;

/**
 * A comment on a moment; createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class MomentComment extends BaseModel {
    public String avatarUrl;
    public String nickName;
    public String createTime;
    public String content;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
