package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranotra.util.FeedParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A recommendation ("feature"): type 0 is a curated set of items from the backend, type 1 a blog
 * article read from the Atom feed. Gson reads "_id" and "user" into id and userId; the other keys
 * match the field names.
 */
public class Recommend implements Parcelable {

    /**
     * Articles use name for their page URL, and have no items.
     */
    private static final int TYPE_ARTICLE = 1;

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(@NonNull Parcel in) {
            return new Recommend(in);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };

    @SerializedName("_id")
    private String id;
    @SerializedName("user")
    private String userId;
    private String title;
    private String name;
    private String description;
    private String longDescription;
    private String cover;
    private String cover2;
    private String logo;
    private String status;
    private String followUser;
    private int order;
    private Date createdDate;
    private Date updatedDate;
    private List<String> userUpdate;
    private List<String> stuffs;
    private int type;

    /**
     * Gson calls this, so keys missing from the reply keep these empty values.
     */
    public Recommend() {
        id = "";
        userId = "";
        title = "";
        name = "";
        description = "";
        longDescription = "";
        cover = "";
        cover2 = "";
        logo = "";
        status = "";
        followUser = "";
        userUpdate = new ArrayList<>();
        stuffs = new ArrayList<>();
    }

    /**
     * An article from the blog feed. name holds the article's page URL, the description its
     * summary, the long description its HTML content (the summary when the feed has no content),
     * and both covers the first picture in it.
     */
    public Recommend(@NonNull FeedParser.Entry entry) {
        this();
        id = entry.id;
        title = entry.title;
        name = entry.link;
        description = entry.summary;
        longDescription = entry.content != null ? entry.content : entry.summary;
        cover = entry.image;
        cover2 = entry.image;
        createdDate = entry.published;
        updatedDate = entry.updated;
        type = TYPE_ARTICLE;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    private Recommend(@NonNull Parcel in) {
        this();
        id = in.readString();
        userId = in.readString();
        title = in.readString();
        name = in.readString();
        description = in.readString();
        longDescription = in.readString();
        cover = in.readString();
        cover2 = in.readString();
        logo = in.readString();
        status = in.readString();
        followUser = in.readString();
        order = in.readInt();
        // -1 stands for a null date.
        long created = in.readLong();
        createdDate = created == -1 ? null : new Date(created);
        long updated = in.readLong();
        updatedDate = updated == -1 ? null : new Date(updated);
        in.readStringList(userUpdate);
        in.readStringList(stuffs);
        type = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getCover() {
        return cover;
    }

    public String getCover2() {
        return cover2;
    }

    public String getLogo() {
        return logo;
    }

    public String getStatus() {
        return status;
    }

    public String getFollowUser() {
        return followUser;
    }

    public int getOrder() {
        return order;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public List<String> getUserUpdate() {
        return userUpdate;
    }

    /**
     * Ids of the recommended items.
     */
    public List<String> getStuffs() {
        return stuffs;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(longDescription);
        dest.writeString(cover);
        dest.writeString(cover2);
        dest.writeString(logo);
        dest.writeString(status);
        dest.writeString(followUser);
        dest.writeInt(order);
        dest.writeLong(createdDate != null ? createdDate.getTime() : -1);
        dest.writeLong(updatedDate != null ? updatedDate.getTime() : -1);
        dest.writeStringList(userUpdate);
        dest.writeStringList(stuffs);
        dest.writeInt(type);
    }
}
