/*
 * Holds a seller as a User plus a follower count and lets Android pass it between components as a
 * Parcelable. CREATOR rebuilds an instance through the private Parcel constructor, which reads the
 * fields in the same order writeToParcel writes them: the user first, then the count.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Seller implements Parcelable {

    public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.Seller";

    public static final Parcelable.Creator<Seller> CREATOR = new Parcelable.Creator<Seller>() {

        @Override
        public Seller[] newArray(int size) {
            return new Seller[size];
        }

        @Override
        public Seller createFromParcel(@NonNull Parcel parcel) {
            return new Seller(parcel);
        }
    };

    private int countFollowers;
    private User user;

    public Seller(User user, int countFollowers) {
        this.user = user;
        this.countFollowers = countFollowers;
    }

    public Seller() {
        this.user = null;
        this.countFollowers = 0;
    }

    /**
     * Called only by CREATOR; readFromParcel fills both fields straight from the parcel.
     */
    private Seller(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getCountFollowers() {
        return countFollowers;
    }

    public void setCountFollowers(int countFollowers) {
        this.countFollowers = countFollowers;
    }

    /**
     * Requires a non-null user; on a Seller made by the no-argument constructor, user is null and
     * this call throws NullPointerException.
     */
    public String getSellerId() {
        return user.getId();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.user, flags);
        parcel.writeInt(this.countFollowers);
    }

    private void readFromParcel(Parcel parcel) {
        // User's class loader is passed so the nested Parcelable can be resolved when
        // unparcelling; this read order must mirror writeToParcel.
        this.user = parcel.readParcelable(User.class.getClassLoader());
        this.countFollowers = parcel.readInt();
    }
}
