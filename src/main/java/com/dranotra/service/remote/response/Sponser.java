/*
 * Holds a sponsor's logo, name and followUser strings and passes them between Android components
 * as a Parcelable, writing and reading the three strings in the same order.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Sponser implements Parcelable {

    public static final Parcelable.Creator<Sponser> CREATOR = new Parcelable.Creator<Sponser>() {

        @Override
        public Sponser[] newArray(int size) {
            return new Sponser[size];
        }
        @Override
        public Sponser createFromParcel(Parcel parcel) {
            return new Sponser(parcel);
        }
    };

    /**
     * With these empty-string defaults, a new Sponser's getters return empty strings, not null,
     * until a setter or the parcel puts null in.
     */
    private String logo = "";
    private String name = "";
    private String followUser = "";

    public Sponser() {}

    private Sponser(Parcel parcel) {
        // Runs the default field setup first; readFromParcel then overwrites all three fields.
        this();
        readFromParcel(parcel);
    }

    public String getFollowUser() {
        return followUser;
    }

    public void setFollowUser(String followUser) {
        this.followUser = followUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.logo);
        parcel.writeString(this.name);
        parcel.writeString(this.followUser);
    }

    private void readFromParcel(Parcel parcel) {
        // Order must match writeToParcel: logo, name, followUser.
        this.logo = parcel.readString();
        this.name = parcel.readString();
        this.followUser = parcel.readString();
    }
}
