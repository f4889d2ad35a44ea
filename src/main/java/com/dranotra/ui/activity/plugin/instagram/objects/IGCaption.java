package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The caption of a media item. The field stays package-private because IGCaption$$Parcelable sets
 * it directly.
 */
@Parcel
public class IGCaption {

    @SerializedName("text")
    String text;
}
