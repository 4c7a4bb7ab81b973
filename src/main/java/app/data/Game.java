package app.data;

/**
 * A web game (GET api/common/games); link is opened in WebViewActivity.
 */
public class Game extends BaseModel {
    public String name;
    public String link;
    public CoverInfo coverImg;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public CoverInfo getCoverImg() {
        return coverImg;
    }
}
