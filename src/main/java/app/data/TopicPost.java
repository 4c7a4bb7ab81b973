/*
 * Holds one post made under a topic: its author, counts, topic link, text, attachment list,
 * creation time and the viewer's liked and follow flags. Most members are plain accessors.
 * getCoverInfo gives index-checked access to one attachment, so callers can ask for a slot that
 * may be empty without checking the list themselves.
 */
package app.data;

import java.util.List;

public class TopicPost extends BaseModel {
    public Integer id;
    public String userId;
    public String nickName;
    public String avatarUrl;
    public Integer comments;
    public Integer likes;
    public Integer topicId;
    public String topicName;
    public String content;
    /**
     * Attachments reuse the CoverInfo type, and the list stays null until it is set.
     */
    public List<CoverInfo> attachments;
    /**
     * The creation time stays a raw string, while ActivityInfo turns its times into Date values.
     */
    public String createTime;
    /**
     * Both flags are Boolean and stay null until they are set; unboxing them while null throws.
     */
    public Boolean liked;
    public Boolean follow;

    public List<CoverInfo> getAttachments() {
        return attachments;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Integer getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null when the list is null or too short instead of throwing. With two attachments,
     * index 1 gives the second one and index 2 gives null. A negative index gets past the check
     * and makes List.get throw IndexOutOfBoundsException.
     */
    public CoverInfo getCoverInfo(int index) {
        // Testing for null first is what allows size() to be called without a NullPointerException
        // when no attachments were set.
        if (attachments != null && attachments.size() > index) {
            return attachments.get(index);
        }

        return null;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Boolean getFollow() {
        return follow;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getLiked() {
        return liked;
    }

    public Integer getLikes() {
        return likes;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttachments(List<CoverInfo> attachments) {
        this.attachments = attachments;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
