/*
 * Holds one device bound to a user: its MAC address, name, type, last connection time and
 * firmware. It is a flat bean with getters and setters, and toString shows all seven fields.
 */
package app.data;

/**
 * 绑定的设备信息
 */
public class BindDeviceInfo extends BaseModel {
    /**
     * 主键
     */
    public Integer id;
    /**
     * 用户id
     */
    public String userId;
    /**
     * mac地址
     */
    public String mac;
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * Unlike id, this field is a primitive int, so an unset device type reads as 0 rather than
     * null, and a 0 cannot be told apart from a real type 0.
     */
    public int deviceType;
    /**
     * 最后连接时间
     */
    public String lastConnTime;
    /**
     * 固件版本
     */
    public String firmware;

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getFirmware() {
        return firmware;
    }

    public Integer getId() {
        return id;
    }

    public String getLastConnTime() {
        return lastConnTime;
    }

    public String getMac() {
        return mac;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastConnTime(String lastConnTime) {
        this.lastConnTime = lastConnTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a readable dump of every field, with the string fields wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "BindDeviceInfo{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", mac='" + mac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", lastConnTime=" + lastConnTime + '\'' +
                ", firmware='" + firmware + '\'' +
                '}';
    }
}
