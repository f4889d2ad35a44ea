/*
 * Wraps a wish from the remote response for the UI: the wished stuff as a StuffModel, a
 * time-difference text and a creation date. It carries these between Android components as a
 * parcel. writeToParcel and readFromParcel use the same order, with the date stored as
 * milliseconds since the epoch.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Wish;
import com.dranotra.util.Function;

import java.util.Date;

public class WishModel implements Parcelable {
    // ########## Property ###########
    private StuffModel          mStuff;
    private String              mTimeDiff;
    private Date                mCreateDate;

    public WishModel() {
        mStuff = new StuffModel();
        mTimeDiff = "";
        mCreateDate = new Date();
    }

    /**
     * Starts from the defaults, then readFromParcel replaces every field with the parcel's values.
     */
    private WishModel(Parcel src) {
        this();
        readFromParcel(src);
    }

    /**
     * Wraps the response's stuff object in a new StuffModel. The time difference and date are
     * taken as given.
     */
    public WishModel(Wish wish) {
        mStuff = new StuffModel(wish.getStuffObject());
        mTimeDiff = wish.getTimeDiff();
        mCreateDate = wish.getCreateDate();
    }

    // #################### GETTER - SETTER #########################
    public StuffModel getStuff() { return mStuff; }
    public String getTimeDiff() { return mTimeDiff; }
    public Date getCreateDate() { return mCreateDate; }

    //#################### Parcelable ##############
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStuff, flags);
        dest.writeString(mTimeDiff);
        // The date is written as a long of epoch milliseconds and rebuilt with new Date on read.
        dest.writeLong(mCreateDate.getTime());
    }

    public void readFromParcel(Parcel src) {
        mStuff = src.readParcelable(StuffModel.class.getClassLoader());
        mTimeDiff = src.readString();
        mCreateDate = new Date(src.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a mapping helper turn remote Wish objects into WishModels.
     */
    public static class TransformModelFn implements Function<Wish, WishModel> {
        @Override
        public WishModel apply(Wish wish) {
            return new WishModel(wish);
        }
    }

    public static final Creator<WishModel> CREATOR  = new Creator<WishModel>() {
        @Override
        public WishModel createFromParcel(Parcel source) {
            return new WishModel(source);
        }

        @Override
        public WishModel[] newArray(int size) {
            return new WishModel[size];
        }
    };
}
