/*
 * Carries a login result: the session token string and the UserInfo of the signed-in user.
 */
package app.data;

public class LoginInfo extends BaseModel {
    public String token;
    public UserInfo user;

    public String getToken() {
        return token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * The nested user is printed through its own toString, and the token text is included as it
     * is.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "token='" + token + '\'' +
                ", user=" + user +
                '}';
    }
}
