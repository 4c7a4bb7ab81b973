/*
 * Social counters for one user: fans, follows and likedNo. All three are primitive ints with plain
 * accessors, so an unset count reads as 0.
 */
package app.data;

public class UserStats extends BaseModel {
    public int fans;
    public int follows;
    public int likedNo;

    public int getFans() {
        return fans;
    }

    public int getFollows() {
        return follows;
    }

    public int getLikedNo() {
        return likedNo;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setLikedNo(int likedNo) {
        this.likedNo = likedNo;
    }
}
