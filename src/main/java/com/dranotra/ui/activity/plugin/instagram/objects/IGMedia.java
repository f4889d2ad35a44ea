/*
 * Gson model of one media item, holding its image set, caption, string id and owning user. It is
 * the element type of the list getMediaForUser requests. The fields are package-private so
 * IGMedia$$Parcelable can write and restore them directly.
 */
package com.dranotra.ui.activity.plugin.instagram.objects;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class IGMedia {

    @SerializedName("images")
    IGImages images;

    @SerializedName("caption")
    IGCaption caption;

    @SerializedName("id")
    String id;

    @SerializedName("user")
    IGUser user;

    public IGImages getImages() {
        return images;
    }

    public void setImages(IGImages images) {
        this.images = images;
    }

    public IGCaption getCaption() {
        return caption;
    }

    public void setCaption(IGCaption caption) {
        this.caption = caption;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IGUser getUser() {
        return user;
    }

    public void setUser(IGUser user) {
        this.user = user;
    }

}
