/*
 * Holds a sponsor's logo, name and follow-user value for the UI and passes them between Android
 * components as a Parcelable, with writeToParcel and readFromParcel handling the three strings in
 * the same order.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Sponser;

public class SponserModel implements Parcelable {
    /**
     * Shared placeholder whose three fields are empty strings, for use where no sponsor is
     * available instead of null.
     */
    public final static SponserModel NULL = new SponserModel();
    private String mLogo;
    private String mName;
    private String mFollowUser;

    public static final Creator<SponserModel> CREATOR = new Creator<SponserModel>() {
        @Override
        public SponserModel createFromParcel(Parcel in) {
            return new SponserModel(in);
        }

        @Override
        public SponserModel[] newArray(int size) {
            return new SponserModel[size];
        }
    };

    /**
     * Starts every field as an empty string, so getters on a default instance return "" rather
     * than null.
     */
    public SponserModel(){
        mLogo = "";
        mName = "";
        mFollowUser = "";
    }

    /**
     * Copies the three values from the response as given; sponser must not be null.
     */
    public SponserModel(Sponser sponser){
        mLogo = sponser.getLogo();
        mName = sponser.getName();
        mFollowUser = sponser.getFollowUser();
    }

    /**
     * this() sets empty strings first, but readFromParcel overwrites all three. A null string
     * written to the parcel therefore comes back as null.
     */
    private SponserModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public String getLogo() {
        return mLogo;
    }

    public String getName() {
        return mName;
    }

    public String getFollowUser() {
        return mFollowUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLogo);
        dest.writeString(mName);
        dest.writeString(mFollowUser);
    }

    /**
     * Overwrites all three fields from the parcel's current position, in the logo, name,
     * follow-user order that writeToParcel uses.
     */
    public void readFromParcel(Parcel in){
        mLogo = in.readString();
        mName = in.readString();
        mFollowUser = in.readString();
    }
}
