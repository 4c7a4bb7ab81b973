package app.data;

/**
 * A dictionary entry (GET api/common/dict/data/dictType/{type}); value is an integer string.
 */
public class DictData extends BaseModel {
    public String label;
    public String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
