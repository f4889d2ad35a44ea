/*
 * Holds a coupon copied from a remote Coupon response and moves it between components as a
 * Parcelable. The redeemed state is one bit in mStatusFlags, changed through setRedeemed and
 * setFlags so that other bits are kept. A missing sponsor becomes the shared SponserModel.NULL
 * value. Parcelling runs the no-arg constructor first, so readFromParcel has a non-null cover list
 * to fill.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Coupon;
import com.dranotra.util.Function;

import java.util.ArrayList;
import java.util.List;

public class CouponModel implements Parcelable {

    static final int UNREDEEMED = 0 ;
    static final int REDEEMED   = 1 ;

    /**
     * Selects bit 0 of mStatusFlags. REDEEMED and UNREDEEMED are the two values that bit takes.
     */
    static final int REDEEMED_MASK  = 1 ;

    private String      mId;
    private String      mTitle;
    private String      mDescription;
    private List<String> mCovers;
    private int         mPoint;
    private int         mAvaiable;
    private SponserModel mSponsor;

    private int         mStatusFlags;

    public CouponModel() {
        mId             = "";
        mTitle          = "";
        mDescription    = "";
        mPoint          = 0;
        mAvaiable       = 0;
        mStatusFlags    = 0;
        mSponsor        = new SponserModel();
        mCovers         = new ArrayList<>();
    }

    public CouponModel(Coupon coupon) {
        // Flags start clear, so setRedeemed below compares against an unredeemed state and sets
        // bit 0 only for a redeemed coupon.
        mStatusFlags = 0;

        mId = coupon.getId();
        mTitle = coupon.getTitle();
        mDescription = coupon.getDescription();
        mPoint = coupon.getPoint();
        mCovers = coupon.getCovers();
        mAvaiable = coupon.getAvailable();

        mSponsor = coupon.getSponsor() != null ? new SponserModel(coupon.getSponsor()) : SponserModel.NULL;
        setRedeemed(coupon.isRedeemed());
    }

    private CouponModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }
        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    /**
     * Returns the first cover. An empty list throws IndexOutOfBoundsException, and a null list
     * throws NullPointerException.
     */
    public String getAvaiableCover() { return mCovers.get(0); }

    public void setCover(List<String> covers) {
        this.mCovers = covers;
    }

    public int getPoint() {
        return mPoint;
    }

    public void setPoint(int point) {
        this.mPoint = point;
    }

    public boolean isRedeemed() {
        // Looks at bit 0 only, so other bits in mStatusFlags don't change the result.
        return ((mStatusFlags & REDEEMED_MASK) == 1);
    }

    public void setRedeemed(boolean redeem) {
        // Returns early when the state already matches, leaving mStatusFlags untouched.
        if (redeem == isRedeemed())
            return ;
        setFlags(redeem ? REDEEMED : UNREDEEMED, REDEEMED_MASK);
    }

    public int getAvailable() {
        return mAvaiable;
    }

    public void setAvailable(int available) {
        this.mAvaiable = available;
    }

    public SponserModel getSponser() {
        return mSponsor;
    }

    protected void setFlags(int mFlags, int mask) {
        // Replaces only the bits set in mask with the same bits of mFlags. For example, flags
        // 0b110 with mask 1 and value 1 give 0b111, and with value 0 give 0b110.
        mStatusFlags = (mStatusFlags & ~mask) | (mFlags & mask);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel field by field, including the int before the
        // cover list.
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeInt(mPoint);
        dest.writeList(mCovers);
        dest.writeInt(mStatusFlags);
        dest.writeInt(mAvaiable);
        dest.writeParcelable(mSponsor, flags);
    }

    public void readFromParcel(Parcel in) {
        this.mId = in.readString();
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mPoint = in.readInt();
        // readList appends to the existing list, which the no-arg constructor sets to an empty
        // ArrayList before this runs. Called on a model built from a Coupon, it adds to that cover
        // list instead of replacing it.
        in.readList(this.mCovers, List.class.getClassLoader());
        this.mStatusFlags = in.readInt();
        this.mAvaiable = in.readInt();
        // readParcelable returns null when a null sponsor was written.
        this.mSponsor = in.readParcelable(SponserModel.class.getClassLoader());
    }

    public static class TransformModelFn implements Function<Coupon, CouponModel> {
        @Override
        public CouponModel apply(Coupon value) {
            return new CouponModel(value);
        }
    }
}
