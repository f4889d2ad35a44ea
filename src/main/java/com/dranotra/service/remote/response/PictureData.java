/*
 * Holds a picture URL and a flag inside an inner data object, so that Gson can map a JSON body
 * that nests both values under "data". The getters and setters expose the two values as if they
 * were flat. The parcel form writes just the URL and then the flag as 1 or 0.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PictureData implements Parcelable {

  public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.PictureData";

  private InternalPicture data;

  /**
   * Creates the inner object eagerly; every accessor reads through data, so it must not be null.
   */
  public PictureData() {
    super();
    this.data = new InternalPicture();
    this.data.url = "";
    this.data.isSihouette = false;
  }

  private PictureData(@NonNull Parcel in) {
    // this() builds data before readFromParcel fills it.
    this();
    readFromParcel(in);
  }

  public String getUrl() {
    return this.data.url;
  }

  public void setUrl(String url) {
    this.data.url = url;
  }

  public boolean isSihouette() {
    return this.data.isSihouette;
  }

  public void setIsSihouette(boolean isSihouette) {
    this.data.isSihouette = isSihouette;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(this.data.url);
    // The boolean is written as 1 or 0 and restored by comparing with 1.
    dest.writeInt(this.data.isSihouette ? 1 : 0);
  }

  private void readFromParcel(@NonNull Parcel in) {
    this.data.url = in.readString();
    this.data.isSihouette = in.readInt() == 1;
  }

  public static final Creator<PictureData> CREATOR = new Creator<PictureData>() {
    @Override public @NonNull PictureData createFromParcel(@NonNull Parcel in) {
      return new PictureData(in);
    }

    @Override public @NonNull PictureData[] newArray(int size) {
      return new PictureData[size];
    }
  };

  /**
   * The field names match the JSON keys, with the flag read from "is_sihouette".
   */
  private static class InternalPicture {
    private String url;
    @SerializedName("is_sihouette") private boolean isSihouette;
  }
}
