/*
 * Wraps one image path and derives size variants of it by suffix. getPathWithImageSize keeps the
 * part of the path before the first underscore and then either appends the requested size suffix
 * or, for SIZE_RAW, returns that base alone.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class Image implements Parcelable {

    public static final String SIZE_RAW = "raw";
    public static final String SIZE_640 = "_640x640";
    public static final String SIZE_320 = "_320x320";
    public static final String SIZE_240 = "_240x240";
    public static final String SIZE_120 = "_120x120";

    /**
     * Starts with an empty path, so getPathWithImageSize on a fresh Image returns the suffix
     * alone, or an empty string for SIZE_RAW.
     */
    public Image() {
        super();
        this.path = "";
    }

    private Image(Parcel in) {
        // this() sets the default first, then readFromParcel overwrites path.
        this();
        readFromParcel(in);
    }

    private String path;

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathWithImageSize(String sizeString) {
        // For path "abc_640x640" and SIZE_120, split gives ["abc", "640x640"] and the result is
        // "abc_120x120"; SIZE_RAW gives "abc". A path with no underscore is used whole as the
        // base.
        String[] splitter = path.split("_");
        if (SIZE_RAW.equals(sizeString)) return splitter[0];

        return splitter[0] + sizeString;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    private void readFromParcel(Parcel in) {
        this.path = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override public Image[] newArray(int size) {
            return new Image[size];
        }

        @Override public Image createFromParcel(@NonNull Parcel in) {
            return new Image(in);
        }
    };
}
