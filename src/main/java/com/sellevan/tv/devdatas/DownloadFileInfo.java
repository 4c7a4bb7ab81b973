/*
 * Carries a lesson id, a local file path, a download flag and the lesson's details between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same sequence, and CREATOR lets the framework rebuild an instance from a Parcel.
 */
package com.sellevan.tv.devdatas;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.BaseModel;

import com.sellevan.tv.entities.LessonDetailInfo;

/**
 * Parcelable pairing a lesson id and local file path with its lesson details. The parcel carries
 * localPath, lessonId, lessonDetailInfo and needDownload.
 */
public class DownloadFileInfo extends BaseModel implements Parcelable {
  public String localPath;
  public Boolean needDownload = true;
  public LessonDetailInfo lessonDetailInfo;
  public Integer    lessonId;

  public LessonDetailInfo getLessonDetailInfo() {
    return lessonDetailInfo;
  }

  public Integer getLessonId() {
    return lessonId;
  }

  public String getLocalPath() {
    return localPath;
  }

  public Boolean getNeedDownload() {
    return needDownload;
  }

  public void setLessonDetailInfo(LessonDetailInfo lessonDetailInfo) {
    this.lessonDetailInfo = lessonDetailInfo;
  }

  public void setLessonId(Integer lessonId) {
    this.lessonId = lessonId;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public void setNeedDownload(Boolean needDownload) {
    this.needDownload = needDownload;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(localPath);
    // writeInt unboxes lessonId, so lessonId must be non-null before this object is parcelled.
    parcel.writeInt(lessonId);
    parcel.writeParcelable(lessonDetailInfo, i);
    // writeValue is used for the Boolean so that a null flag is written as-is, and readValue with
    // a cast brings it back.
    parcel.writeValue(needDownload);
  }
  public DownloadFileInfo(int lessonId, String localPath, Boolean needDownload, LessonDetailInfo lessonDetailInfo){
    this.localPath = localPath;
    this.needDownload = needDownload;
    this.lessonDetailInfo = lessonDetailInfo;
    this.lessonId = lessonId;

  }
  /**
   * Reads the fields in exactly the order writeToParcel wrote them. Changing the order on one side
   * only would shift every later field and corrupt the object.
   */
  public DownloadFileInfo(Parcel parcel){
    this.localPath = parcel.readString();
    this.lessonId = parcel.readInt();
    // The LessonDetailInfo class loader lets the Parcel find that class's CREATOR when it rebuilds
    // the nested details.
    this.lessonDetailInfo = parcel.readParcelable(LessonDetailInfo.class.getClassLoader());
    this.needDownload = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
  }

  public static final Parcelable.Creator<DownloadFileInfo> CREATOR = new Creator<DownloadFileInfo>() {
    @Override
    public DownloadFileInfo createFromParcel(Parcel parcel) {
      return new DownloadFileInfo(parcel);
    }

    @Override
    public DownloadFileInfo[] newArray(int i) {
      return new DownloadFileInfo[i];
    }
  };
}
