/*
 * Holds one activity as plain public fields: its limits, schedule, rules, images and medals, and
 * whether the current user has signed up. Getters and setters wrap those fields, and a fastjson
 * JSONObject carries each medal without a fixed type. The four schedule times are stored as
 * strings but read back as Date values. Each time getter parses the stored text with DateUtils, so
 * the text must follow the "yyyy-MM-dd HH" pattern. The pattern stops at the hour, so an input
 * such as "... 18" gives a result of 18:00.
 */
package app.data;

import app.util.DateUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

public class ActivityInfo extends BaseModel {
    public Integer id;
    public String name;
    public Integer top;
    public Integer type;
    public Integer sort;
    public Integer status;
    public Integer minAge;
    public Integer maxAge;
    public Integer needAddress;
    public String startTime;
    public String endTime;
    public String signStartTime;
    public String signEndTime;
    public String rules;
    public String award; // 奖励信息
    public Integer maxUsers;
    public Integer amount;
    /**
     * The three list fields and isSigned start as null rather than as empty values, so callers
     * must check for null before they iterate or unbox.
     */
    public List<CoverInfo> coverImages = null;
    public List<DetailImageInfo> detailImages = null;
    public List<JSONObject> medals = null;
    /**
     * This is a Boolean rather than a boolean, so null can stand apart from true and false;
     * unboxing it while null throws a NullPointerException.
     */
    public Boolean isSigned = null; // 是否已报名
    public String remarks;

    public Integer getAmount() {
        return amount;
    }

    public String getAward() {
        return award;
    }

    public List<CoverInfo> getCoverImages() {
        return coverImages;
    }

    public List<DetailImageInfo> getDetailImages() {
        return detailImages;
    }

    /**
     * The text is parsed again on every call, and no Date is cached. What a null or badly formed
     * endTime gives back depends on DateUtils.parseDate.
     */
    public Date getEndTime() {
        return DateUtils.parseDate(endTime, "yyyy-MM-dd HH");
    }

    public Integer getId() {
        return id;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    public List<JSONObject> getMedals() {
        return medals;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public String getName() {
        return name;
    }

    public Integer getNeedAddress() {
        return needAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRules() {
        return rules;
    }

    /**
     * This reads the same way as getEndTime, with the same hour-only pattern, so sign-up times
     * have no minutes or seconds.
     */
    public Date getSignEndTime() {
        return DateUtils.parseDate(signEndTime, "yyyy-MM-dd HH");
    }

    public Date getSignStartTime() {
        return DateUtils.parseDate(signStartTime, "yyyy-MM-dd HH");
    }

    public Integer getSort() {
        return sort;
    }

    public Date getStartTime() {
        return DateUtils.parseDate(startTime, "yyyy-MM-dd HH");
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTop() {
        return top;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The getter uses the "is" prefix and the setter is named setSigned, so tools that pair
     * accessors by name may not link the two to the isSigned field.
     */
    public Boolean isSigned() {
        return isSigned;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setCoverImages(List<CoverInfo> coverImages) {
        this.coverImages = coverImages;
    }

    public void setDetailImages(List<DetailImageInfo> detailImages) {
        this.detailImages = detailImages;
    }

    /**
     * The setter takes the raw string while getEndTime returns a Date, so the read and write types
     * differ; whatever is stored here must parse with the "yyyy-MM-dd HH" pattern.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxUsers(Integer maxUsers) {
        this.maxUsers = maxUsers;
    }

    public void setMedals(List<JSONObject> medals) {
        this.medals = medals;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedAddress(Integer needAddress) {
        this.needAddress = needAddress;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setSignEndTime(String signEndTime) {
        this.signEndTime = signEndTime;
    }

    public void setSignStartTime(String signStartTime) {
        this.signStartTime = signStartTime;
    }

    /**
     * Both the setter and the getter work on the isSigned field.
     */
    public void setSigned(Boolean signed) {
        isSigned = signed;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * This prints the time fields as their raw strings, not as parsed dates, and it leaves out
     * isSigned.
     */
    @Override
    public String toString() {
        return "ActivityInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", top=" + top +
                ", type=" + type +
                ", sort=" + sort +
                ", status=" + status +
                ", minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", needAddress=" + needAddress +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", signStartTime=" + signStartTime +
                ", signEndTime=" + signEndTime +
                ", rules='" + rules + '\'' +
                ", award='" + award + '\'' +
                ", maxUsers=" + maxUsers +
                ", amount=" + amount +
                ", coverImages=" + coverImages +
                ", detailImages=" + detailImages +
                ", medals=" + medals +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
