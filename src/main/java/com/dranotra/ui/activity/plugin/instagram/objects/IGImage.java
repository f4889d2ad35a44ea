package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One size of a media image. The field stays package-private because IGImage$$Parcelable sets it
 * directly.
 */
@Parcel
public class IGImage {

    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
