/*
 * Holds a tag's id and name, with Gson reading the id from the key _id. It passes between Android
 * components as a Parcelable that carries only the name.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Tag implements Parcelable {

    public static final String NAMESPACE = "com.fill8.dranotra.lib.remote.reponse.Tag";

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        @NonNull
        public Tag createFromParcel(@NonNull Parcel in) {
            return new Tag(in);
        }

        @Override
        @NonNull
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    /**
     * Defaults to empty; since the parcel carries only name, an unparcelled Tag keeps this empty
     * id.
     */
    @SerializedName("_id")
    private String id = "";
    private String name;

    public Tag() {
        this.name = "";
    }

    /**
     * Sets only the name; id stays at its empty default.
     */
    public Tag(String tag) {
        this.name = tag;
    }

    private Tag(@NonNull Parcel in) {
        // this() sets name to empty before the parcel value replaces it.
        this();
        readFromParcel(in);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(name);
    }

    private void readFromParcel(@NonNull Parcel parcel) {
        name = parcel.readString();
    }
}
