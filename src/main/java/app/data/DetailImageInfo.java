package app.data;

/**
 * A detail image of an event.
 */
public class DetailImageInfo extends BaseModel {
    public String url;

    public String getUrl() {
        return url;
    }
}
