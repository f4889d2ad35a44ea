package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * One photo album of a Facebook user or page, from the Graph API albums edge. Parcelable so the
 * picked album survives recreation of FacebookAlbumActivity.
 */
public class FacebookAlbum implements Parcelable {

    public static final Creator<FacebookAlbum> CREATOR = new Creator<FacebookAlbum>() {
        @Override
        public FacebookAlbum createFromParcel(@NonNull Parcel in) {
            return new FacebookAlbum(in);
        }

        @Override
        public FacebookAlbum[] newArray(int size) {
            return new FacebookAlbum[size];
        }
    };

    private String id;
    private String name;

    public FacebookAlbum() {
        id = "";
        name = "";
    }

    /**
     * Reads in the order writeToParcel writes: id, then name.
     */
    private FacebookAlbum(@NonNull Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
