/*
 * Pairs a seller's UserModel with a follower count and makes the pair Parcelable. It can be built
 * empty, from given values, from a Seller response or from a parcel, and TransformModelFn exposes
 * the Seller conversion as a Function. The parcel holds the user as a nested parcelable followed
 * by the count, and readFromParcel reads them in that order.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Seller;
import com.dranotra.util.Function;

public class SellerModel implements Parcelable {

    public static final String TAG = "SellerModel";

    private UserModel mSeller;
    private int mFollowerAmount;

    public SellerModel() {
        mSeller = new UserModel();
        mFollowerAmount = 0;
    }

    public SellerModel(UserModel user, int followerAmount) {
        mSeller = user;
        mFollowerAmount = followerAmount;
    }

    public SellerModel(Seller seller) {
        mSeller = new UserModel(seller.getUser());
        mFollowerAmount = seller.getCountFollowers();
    }

    /**
     * this() first installs a default UserModel and a zero count, which readFromParcel then
     * overwrites with the parcelled values.
     */
    public SellerModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public UserModel getSeller() {
        return mSeller;
    }

    public int getFollowAmount() {
        return mFollowerAmount;
    }

    public void setFollowerAmount(int amount) {
        mFollowerAmount = amount;
    }

    public static final Creator<SellerModel> CREATOR = new Creator<SellerModel>() {
        @Override
        public SellerModel createFromParcel(Parcel in) {
            return new SellerModel(in);
        }

        @Override
        public SellerModel[] newArray(int size) {
            return new SellerModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSeller, flags);
        dest.writeInt(mFollowerAmount);
    }

    public void readFromParcel(Parcel in) {
        // Passes UserModel's class loader so the nested parcelable can be recreated through its
        // CREATOR.
        mSeller = in.readParcelable(UserModel.class.getClassLoader());
        mFollowerAmount = in.readInt();
    }

    public static class TransformModelFn implements Function<Seller, SellerModel> {
        @Override
        public SellerModel apply(Seller seller) {
            return new SellerModel(seller);
        }
    }
}
