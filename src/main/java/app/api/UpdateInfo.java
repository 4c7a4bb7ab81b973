/*
 * Holds the update description returned by checkAppUpdate in ApiRequests, with a plain getter and
 * setter for each of its nine fields.
 */
package app.api;

import app.data.BaseModel;

/**
 * 版本信息数据
 */
public class UpdateInfo extends BaseModel {
    /**
     * Every field starts with a preset value, so a freshly constructed object reads as these
     * values rather than null; for example, getVersionCode() returns 20 until setVersionCode is
     * called.
     */
    public String updateId = "2";
    /**
     * The Integer fields are boxed, so a setter can store null, and a caller unboxing getMode,
     * getVersionCode or getSize would then throw NullPointerException.
     */
    public Integer mode = 1;
    public String name = "test";
    public Integer versionCode = 20;
    public String versionName = "1.2.0";
    public String url = "test";
    public String md5 = "1111";
    public Integer size = 1028;
    public String info = "test test";

    public String getInfo() {
        return info;
    }

    public String getMd5() {
        return md5;
    }

    public Integer getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public Integer getSize() {
        return size;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // The output is labelled DcUpdateInfo rather than with the class name, so look for that
        // label when reading logs.
        return "DcUpdateInfo{" +
                "updateId='" + updateId + '\'' +
                ", mode=" + mode +
                ", name='" + name + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", info='" + info + '\'' +
                '}';
    }
}
