/*
 * Base class for parsed replies, holding the reply's numeric code and a receive timestamp in
 * milliseconds.
 */
package app.bluetooth.packet;

public class Packet {
    public long timestamp;
    public int code;

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Stamps only the time. AckPacket, NamePacket, SettingPacket, SwitchPacket and
     * SensorDataPacket override parse without calling this method, so their timestamp stays 0
     * unless setTimestamp is used.
     */
    public void parse(byte[] data) {
        this.timestamp = System.currentTimeMillis();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
