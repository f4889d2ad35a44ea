package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * An Instagram account. The field stays package-private because IGUser$$Parcelable sets it
 * directly.
 */
@Parcel
public class IGUser {

    @SerializedName("username")
    String username;

    public String getUsername() {
        return username;
    }
}
