/*
 * Holds a QR code string together with its expire value, both as received.
 */
package app.data;

public class QrCodeInfo extends BaseModel {
    /**
     * This is an Integer, so it may be null; unboxing it while null throws.
     */
    public Integer expire;
    public String qr;

    public Integer getExpire() {
        return expire;
    }

    public String getQr() {
        return qr;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}
