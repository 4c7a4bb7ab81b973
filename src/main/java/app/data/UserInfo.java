package app.data;

/**
 * The logged-in user (LoginInfo.user, GET api/users/info). weight is in 0.1 kg.
 */
public class UserInfo extends BaseModel {
    public Integer id;
    public String nickName;
    public String avatarUrl;
    public int weight;

    public Integer getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getWeight() {
        return weight;
    }
}
