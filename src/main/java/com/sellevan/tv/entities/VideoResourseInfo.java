package com.sellevan.tv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.BaseModel;

/**
 * Video file of one lesson step: the stream URL, its preview image, and the md5, size and file
 * name the download check uses. size may be null.
 */
public class VideoResourseInfo extends BaseModel implements Parcelable {

  public String url;
  public String preview;
  public String md5;
  public Long size;
  public String fileName;

  public String getUrl() {
    return url;
  }

  public String getPreview() {
    return preview;
  }

  public String getMd5() {
    return md5;
  }

  public Long getSize() {
    return size;
  }

  public void setSize(Long size) {
    this.size = size;
  }

  public String getFileName() {
    return fileName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Same order as the Parcel constructor; writeValue keeps a null size.
    parcel.writeString(url);
    parcel.writeString(preview);
    parcel.writeString(md5);
    parcel.writeValue(size);
    parcel.writeString(fileName);
  }

  public VideoResourseInfo(Parcel parcel) {
    this.url = parcel.readString();
    this.preview = parcel.readString();
    this.md5 = parcel.readString();
    this.size = (Long) parcel.readValue(Long.class.getClassLoader());
    this.fileName = parcel.readString();
  }

  public static final Creator<VideoResourseInfo> CREATOR = new Creator<VideoResourseInfo>() {
    @Override
    public VideoResourseInfo createFromParcel(Parcel parcel) {
      return new VideoResourseInfo(parcel);
    }

    @Override
    public VideoResourseInfo[] newArray(int i) {
      return new VideoResourseInfo[i];
    }
  };
}
