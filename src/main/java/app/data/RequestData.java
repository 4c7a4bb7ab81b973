package app.data;

/**
 * Body of POST api/devices/bind: the device to bind to the user.
 */
public class RequestData extends BaseModel {
    public String mac;
    public String deviceName;
    public int deviceType;
    public String firmware;
}
