package app.data;

/**
 * Body of POST api/devices/bind (ApiService.bindDevice, which nothing calls).
 */
public class RequestData extends BaseModel {
}
