/*
 * Represents a profile image record with an id, a path and a creation date, and carries it across
 * parcels. getPathWithImageSize derives sized variants of the path by taking the part before the
 * first underscore and appending a size suffix. The parcel form stores the date as epoch
 * milliseconds and rebuilds a new Date on read.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ProfileImage implements Parcelable {

  public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.ProfileImage";
  public static final String SIZE_RAW = "raw";
  public static final String SIZE_640 = "_640x640";
  public static final String SIZE_320 = "_320x320";
  public static final String SIZE_240 = "_240x240";
  public static final String SIZE_120 = "_120x120";

  /**
   * The id and path start empty and createDate starts at the time of construction, so a fresh
   * instance is safe to parcel.
   */
  public ProfileImage() {
    super();
    this.id = "";
    this.path = "";
    this.createDate = new Date();
  }

  private ProfileImage(@NonNull Parcel in) {
    this();
    readFromParcel(in);
  }

  /**
   * Filled from the JSON key "_id".
   */
  @SerializedName("_id") private String id;
  private String path;
  private Date createDate;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPath() {
    return this.path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getPathWithImageSize(String sizeString) {
    // Path "p1_240x240" with SIZE_640 gives "p1_640x640". If the base itself contains an
    // underscore, only the part before the first one is kept, so "a_b_120x120" with SIZE_RAW gives
    // "a".
    String[] splitter = path.split("_");
    if (SIZE_RAW.equals(sizeString)) return splitter[0];

    return splitter[0] + sizeString;
  }

  public Date getCreateDate() {
    return this.createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.path);
    // createDate must be non-null here; only its milliseconds value is written.
    dest.writeLong(this.createDate.getTime());
  }

  /**
   * Reads id, path and date in the same order writeToParcel wrote them.
   */
  private void readFromParcel(@NonNull Parcel in) {
    this.id = in.readString();
    this.path = in.readString();
    this.createDate = new Date(in.readLong());
  }

  public static final Creator<ProfileImage> CREATOR = new Creator<ProfileImage>() {
    @Override public @NonNull ProfileImage createFromParcel(@NonNull Parcel in) {
      return new ProfileImage(in);
    }

    @Override public @NonNull ProfileImage[] newArray(int size) {
      return new ProfileImage[size];
    }
  };
}
