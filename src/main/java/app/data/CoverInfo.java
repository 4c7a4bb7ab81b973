package app.data;

/**
 * A cover image of a course, event, game or moment.
 */
public class CoverInfo extends BaseModel {
    public String url;

    public String getUrl() {
        return url;
    }
}
