/*
 * Holds a suggested user's id, avatar, first and last name, and detail text for display. It is
 * built from a SuggestedUser response, either directly or through TransformModelFn. It travels
 * between components as a Parcelable whose five strings are written and read in the same order.
 * getFullname shortens the last name to its initial.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.SuggestedUser;
import com.dranotra.util.Function;

public class SuggestedUserModel implements Parcelable {

    private String mId;
    private String mAvatar;
    private String mFirstname;
    private String mLastname;
    private String mDetail;

    public static final Creator<SuggestedUserModel> CREATOR = new Creator<SuggestedUserModel>() {
        @Override
        public SuggestedUserModel createFromParcel(Parcel in) {
            return new SuggestedUserModel(in);
        }

        @Override
        public SuggestedUserModel[] newArray(int size) {
            return new SuggestedUserModel[size];
        }
    };

    public SuggestedUserModel() {
        mId = "";
        mAvatar = "";
        mFirstname = "";
        mLastname = "";
        mDetail = "";
    }

    public SuggestedUserModel(SuggestedUser object) {
        mId = object.getId();
        mAvatar = object.getAvatar();
        mFirstname = object.getFirstname();
        mLastname = object.getLastname();
        mDetail = object.getDetail();
    }

    /**
     * Runs the no-arg constructor before readFromParcel, so every field starts as "" and is then
     * overwritten from the parcel.
     */
    public SuggestedUserModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public String getId() {
        return mId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public void setFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }

    public void setLastname(String mLastname) {
        this.mLastname = mLastname;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    /**
     * Example: first name "Jo" and last name "Park" give "Jo P.". A null or empty last name
     * returns the first name alone.
     */
    public String getFullname() {
        // Without a last name there is no initial to append
        if (mLastname == null || mLastname.isEmpty()) {
            return mFirstname;
        }
        return mFirstname + " " + mLastname.charAt(0) + ".";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel, which reads the fields back by position.
        dest.writeString(mId);
        dest.writeString(mAvatar);
        dest.writeString(mFirstname);
        dest.writeString(mLastname);
        dest.writeString(mDetail);
    }

    /**
     * Must read the strings in the same order writeToParcel writes them: id, avatar, first name,
     * last name, detail.
     */
    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mAvatar = in.readString();
        mFirstname = in.readString();
        mLastname = in.readString();
        mDetail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the SuggestedUser constructor as a Function so a list of responses can be mapped to
     * models in one call.
     */
    public static final class TransformModelFn implements Function<SuggestedUser, SuggestedUserModel> {
        @Override
        public SuggestedUserModel apply(SuggestedUser data) {
            return new SuggestedUserModel(data);
        }
    }
}
