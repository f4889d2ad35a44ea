/*
 * Gson model of one image set, with three IGImage sizes bound to their snake_case JSON names and
 * marked for Parceler. The fields are package-private so IGImages$$Parcelable can read and assign
 * them directly.
 */
package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class IGImages {

    @SerializedName("low_resolution")
    IGImage lowResolution;

    @SerializedName("thumbnail")
    IGImage thumbnail;

    @SerializedName("standard_resolution")
    IGImage standardResolution;

    public IGImage getLowResolution() {
        return lowResolution;
    }

    public void setLowResolution(IGImage lowResolution) {
        this.lowResolution = lowResolution;
    }

    public IGImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(IGImage thumbnail) {
        this.thumbnail = thumbnail;
    }

    public IGImage getStandardResolution() {
        return standardResolution;
    }

    public void setStandardResolution(IGImage standardResolution) {
        this.standardResolution = standardResolution;
    }
}
