package app.data;

/**
 * A user who liked a moment (list item of GET api/moments/{id}/likes, parsed with fastjson).
 */
public class MomentLiker extends BaseModel {
    public String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
