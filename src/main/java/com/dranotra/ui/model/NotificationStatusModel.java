/*
 * Holds two notification preference flags, mAndroid and mEmail, and carries them to and from
 * NotificationStatusEntity and across a Parcel.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.data.entity.NotificationStatusEntity;

public class NotificationStatusModel implements Parcelable {

    private boolean mAndroid;
    private boolean mEmail;

    /**
     * Both preferences start off.
     */
    public NotificationStatusModel() {
        mAndroid = false;
        mEmail = false;
    }

    public NotificationStatusModel(NotificationStatusEntity entity) {
        mAndroid = entity.getAndroid();
        mEmail = entity.getEmail();
    }

    public static final Creator<NotificationStatusModel> CREATOR = new Creator<NotificationStatusModel>() {
        @Override
        public NotificationStatusModel createFromParcel(Parcel parcel){
            return new NotificationStatusModel(parcel);
        }

        @Override
        public NotificationStatusModel[] newArray(int i){
            return new NotificationStatusModel[i];
        }
    };

    private NotificationStatusModel(Parcel parcel) {
        this();
        readFromParcel(parcel);
    }

    public boolean isAndroid() {
        return mAndroid;
    }

    public void setAndroid(boolean android) {
        mAndroid = android;
    }

    public boolean isEmail() {
        return mEmail;
    }

    public void setEmail(boolean email) {
        mEmail = email;
    }

    /**
     * Builds a new entity from the current flags, so setter calls made later do not change an
     * entity already returned.
     */
    public NotificationStatusEntity getRequest() {
        return new NotificationStatusEntity(
                mAndroid,
                mEmail
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order is mAndroid then mEmail, and readFromParcel reads them in the same order.
        parcel.writeInt(mAndroid ? 1 : 0);
        parcel.writeInt(mEmail ? 1 : 0);
    }

    public void readFromParcel(Parcel parcel) {
        // Only 1 reads as true, matching the 1 or 0 written.
        mAndroid = parcel.readInt() == 1;
        mEmail = parcel.readInt() == 1;
    }
}
