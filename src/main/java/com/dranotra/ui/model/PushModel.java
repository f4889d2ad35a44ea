/*
 * Holds the notification settings for three kinds of push (user messages, wish stuff and followed
 * users), each a NotificationStatusModel, and converts them to and from a PushEntity. The
 * SerializedName keys set the JSON field names Gson uses. The Parcelable path writes the three
 * sub-models as nested parcelables in a fixed order that readFromParcel reads back.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranotra.data.entity.PushEntity;

public class PushModel implements Parcelable {

    @SerializedName("user_message")
    private NotificationStatusModel mUserMessage;

    @SerializedName("wish_stuff")
    private NotificationStatusModel mWishStuff;

    @SerializedName("follow_user")
    private NotificationStatusModel mFollowUser;

    /**
     * Gives each field a fresh NotificationStatusModel so none starts null; the other constructors
     * call this first and then replace the values.
     */
    public PushModel() {
        mUserMessage = new NotificationStatusModel();
        mWishStuff = new NotificationStatusModel();
        mFollowUser = new NotificationStatusModel();
    }
    public PushModel(PushEntity pushEntity) {
        this();

        mUserMessage = new NotificationStatusModel(pushEntity.getUserMessage());
        mWishStuff = new NotificationStatusModel(pushEntity.getWishStuff());
        mFollowUser = new NotificationStatusModel(pushEntity.getFollowUser());
    }

    private PushModel(final Parcel in) {
        this();
        readFromParcel(in);
    }

    public NotificationStatusModel getUserMessage() {
        return mUserMessage;
    }

    public NotificationStatusModel getWishStuff() {
        return mWishStuff;
    }

    public NotificationStatusModel getFollowUser() {
        return mFollowUser;
    }

    /**
     * Builds the entity from each sub-model's own getRequest result, passed in the order user
     * message, wish stuff, follow user.
     */
    public PushEntity getRequest() {
        return new PushEntity(mUserMessage.getRequest(), mWishStuff.getRequest(), mFollowUser.getRequest());
    }

    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {
        public PushModel createFromParcel(final Parcel in) {
            return new PushModel(in);
        }

        public PushModel[] newArray(final int size) {
            return new PushModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeParcelable(mUserMessage, flags);
        out.writeParcelable(mWishStuff, flags);
        out.writeParcelable(mFollowUser, flags);
    }

    /**
     * Overwrites the defaults set by this() with whatever the parcel holds, reading in the same
     * order writeToParcel wrote.
     */
    public void readFromParcel(final Parcel in) {
        final ClassLoader loader = NotificationStatusModel.class.getClassLoader();

        mUserMessage = in.readParcelable(loader);
        mWishStuff = in.readParcelable(loader);
        mFollowUser = in.readParcelable(loader);
    }
}
