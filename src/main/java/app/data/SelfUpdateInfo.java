/*
 * Describes one available software update: its identifier, mode, name, version, download URL, MD5
 * value, size and notes. It is a flat bean, so every field is read and written directly through
 * accessors with no checks.
 */
package app.data;

// 软件更新信息
public class SelfUpdateInfo extends BaseModel {
    public String updateId;
    /**
     * The numeric fields (mode, versionCode, size) are Integer and can be null; comparing
     * versionCode by unboxing it while null throws a NullPointerException.
     */
    public Integer mode;
    public String name;
    /**
     * The numeric versionCode sits beside the display string versionName, and nothing here keeps
     * the two in step.
     */
    public Integer versionCode;
    public String versionName;
    public String url;
    /**
     * This holds the checksum text as given; nothing in this class computes a file's digest or
     * compares against it.
     */
    public String md5;
    /**
     * As an Integer, size can reach only Integer.MAX_VALUE bytes.
     */
    public Integer size;
    public String info;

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

    /**
     * Prints every field, with the string values in single quotes.
     */
    @Override
    public String toString() {
        return "SelfUpdateInfo{" +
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
