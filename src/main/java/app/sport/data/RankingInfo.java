/*
 * Mutable bean extending BaseModel that holds a user id, a nickname and an avatar URL, plus
 * Integer type, sort, value and rank fields. Every field is public and also has a getter and a
 * setter. The numbers are boxed Integers, so any of them may be null, and unboxing a null value
 * throws NullPointerException.
 */
package app.sport.data;

import app.data.BaseModel;

public class RankingInfo extends BaseModel {
    public Integer type;
    public Integer sort;
    public String userId;
    public String nickName;
    public String avatarUrl;
    public Integer value;
    public Integer rank;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getValue() {
        return value;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints all seven fields, with the three strings in single quotes; a null field appears
        // as the word null.
        return "RankingInfo{" +
                "type=" + type +
                ", sort=" + sort +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", value=" + value +
                ", rank=" + rank +
                '}';
    }
}
