/*
 * Holds one lesson step's name, duration, remarks, video resource and exist flag, and flattens
 * them into a Parcel so they can be nested inside DownloadFileInfo or sent on their own. The only
 * constructor reads from a Parcel, so instances are rebuilt field by field in the order
 * writeToParcel uses.
 */
package com.sellevan.tv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.BaseModel;

public class LessonDetailInfo extends BaseModel implements Parcelable {

  public Integer step;
  public String name;
  public Integer duration;
   public Integer resourceId;
   public VideoResourseInfo resource;
   public String remarks;




  public Integer exist = 0;

  public Integer getDuration() {
    return duration;
  }
  /**
   * Unboxes exist, so exist must be non-null when this is called.
   */
  public int getExist() {
    return exist;
  }

  public String getName() {
    return name;
  }

  public String getRemarks() {
    return remarks;
  }

  public VideoResourseInfo getResource() {
    return resource;
  }

  public Integer getResourceId() {
    return resourceId;
  }

  public Integer getStep() {
    return step;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }
  public void setExist(int exist) {
    this.exist = exist;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public void setResource(VideoResourseInfo resource) {
    this.resource = resource;
  }

  public void setResourceId(Integer resourceId) {
    this.resourceId = resourceId;
  }

  public void setStep(Integer step) {
    this.step = step;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // step, duration, resourceId and exist are written with writeInt, which unboxes them, so each
    // must be non-null before parcelling.
    parcel.writeInt(step);
    parcel.writeString(name);
    parcel.writeInt(duration);
    parcel.writeInt(resourceId);
    // The video resource is nested through its own Parcelable implementation. writeParcelable also
    // accepts null here.
    parcel.writeParcelable(resource, i);
    parcel.writeString(remarks);
    parcel.writeInt(exist);
  }

  /**
   * Mirrors writeToParcel's order: step, name, duration, resourceId, resource, remarks, exist. Any
   * field added to one side must be added at the same position on the other.
   */
  public LessonDetailInfo(Parcel parcel){
    this.step = parcel.readInt();
    this.name =parcel.readString();
    this.duration =parcel.readInt();
    this.resourceId = parcel.readInt();
    this.resource = parcel.readParcelable(VideoResourseInfo.class.getClassLoader());
    this.remarks =parcel.readString();
    this.exist =parcel.readInt();

  }
  public static final Creator<LessonDetailInfo> CREATOR = new Creator<LessonDetailInfo>() {
    @Override
    public LessonDetailInfo createFromParcel(Parcel parcel) {
      return new LessonDetailInfo(parcel);
    }

    @Override
    public LessonDetailInfo[] newArray(int i) {
      return new LessonDetailInfo[i];
    }
  };
}
