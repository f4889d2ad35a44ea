/*
 * Holds one recommendation for the UI (ids, texts, cover and logo strings, status, an order value,
 * two dates, two string lists and a type code) and makes it Parcelable. It can be built from a
 * remote Recommend response, from a RecommendEntity, or empty with defaults, and TransformModelFn
 * exposes the Recommend conversion as a Function. writeToParcel and readFromParcel must keep the
 * same field order, and dates travel as epoch milliseconds with -1 for null. isFromDeepLink
 * reports true when both title and name are empty.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.data.entity.RecommendEntity;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.util.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendModel implements Parcelable {

    public static final String TAG = "com.dranotra.ui.model.RecommendModel";

    private String mId;
    private String mUserId;
    private String mTitle;
    private String mName;
    private String mDescription;
    private String mLongDescription;
    private String mCover;
    private String mCover2;
    private String mLogo;
    private String mStatus;
    private String mFollowUser;
    private int mOrder;
    private Date mCreateDate;
    private Date mUpdateDate;
    private List<String> mUserUpdate;
    private List<String> mStuffs;
    private int mType;

    /**
     * Defaults: every string is empty, both lists are empty ArrayLists, both dates are the time of
     * construction, order is Integer.MAX_VALUE and type is 0. The parcel constructor relies on
     * these non-null lists, because readList fills a list that already exists.
     */
    public RecommendModel() {
        mId = "";
        mUserId = "";
        mTitle = "";
        mName = "";
        mDescription = "";
        mLongDescription = "";
        mCover = "";
        mCover2 = "";
        mLogo = "";
        mStatus = "";
        mFollowUser = "";
        mOrder = Integer.MAX_VALUE;
        mCreateDate = new Date();
        mUpdateDate = new Date();
        mUserUpdate = new ArrayList<>();
        mStuffs = new ArrayList<>();
        mType = 0;
    }

    /**
     * Copies all seventeen fields one to one; a null held by the response stays null here, unlike
     * the defaults of the no-argument constructor.
     */
    public RecommendModel(Recommend recommend) {
        mId = recommend.getId();
        mUserId = recommend.getUserId();
        mTitle = recommend.getTitle();
        mName = recommend.getName();
        mDescription = recommend.getDescription();
        mLongDescription = recommend.getLongDescription();
        mCover = recommend.getCover();
        mCover2 = recommend.getCover2();
        mLogo = recommend.getLogo();
        mStatus = recommend.getStatus();
        mFollowUser = recommend.getFollowUser();
        mOrder = recommend.getOrder();
        mCreateDate = recommend.getCreatedDate();
        mUpdateDate = recommend.getUpdatedDate();
        mUserUpdate = recommend.getUserUpdate();
        mStuffs = recommend.getStuffs();
        mType = recommend.getType();
    }

    /**
     * Same field-by-field copy as the Recommend constructor, taken from the entity instead.
     */
    public RecommendModel(RecommendEntity recommendEntity) {
        mId = recommendEntity.getId();
        mUserId = recommendEntity.getUserId();
        mTitle = recommendEntity.getTitle();
        mName = recommendEntity.getName();
        mDescription = recommendEntity.getDescription();
        mLongDescription = recommendEntity.getLongDescription();
        mCover = recommendEntity.getCover();
        mCover2 = recommendEntity.getCover2();
        mLogo = recommendEntity.getLogo();
        mStatus = recommendEntity.getStatus();
        mFollowUser = recommendEntity.getFollowUser();
        mOrder = recommendEntity.getOrder();
        mCreateDate = recommendEntity.getCreatedDate();
        mUpdateDate = recommendEntity.getUpdatedDate();
        mUserUpdate = recommendEntity.getUserUpdate();
        mStuffs = recommendEntity.getStuffs();
        mType = recommendEntity.getType();
    }

    /**
     * Runs the default constructor first so both lists exist before readFromParcel adds into them.
     */
    private RecommendModel(final Parcel in) {
        this();
        readFromParcel(in);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getCover() {
        return mCover;
    }

    public String getCover2() {
        return mCover2;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getFollowUser() {
        return mFollowUser;
    }

    public int getOrder() {
        return mOrder;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public Date getUpdateDate() {
        return mUpdateDate;
    }

    public List<String> getUserUpdate() {
        return mUserUpdate;
    }

    public List<String> getStuffs() {
        return mStuffs;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }


    /**
     * TextUtils.isEmpty counts both null and "" as empty, so a default instance reports true, and
     * one non-empty title or name is enough for false.
     */
    public boolean isFromDeepLink() {
        return TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mName);
    }

    public static final Creator<RecommendModel> CREATOR = new Creator<RecommendModel>() {
        public RecommendModel createFromParcel(final Parcel in) {
            return new RecommendModel(in);
        }

        public RecommendModel[] newArray(final int size) {
            return new RecommendModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(mId);
        out.writeString(mUserId);
        out.writeString(mTitle);
        out.writeString(mName);
        out.writeString(mDescription);
        out.writeString(mLongDescription);
        out.writeString(mCover);
        out.writeString(mCover2);
        out.writeString(mLogo);
        out.writeString(mStatus);
        out.writeString(mFollowUser);
        out.writeInt(mOrder);
        // A null date is written as -1 and read back as null; the field order here must match
        // readFromParcel exactly.
        out.writeLong(mCreateDate != null ? mCreateDate.getTime() : -1);
        out.writeLong(mUpdateDate != null ? mUpdateDate.getTime() : -1);
        out.writeList(mUserUpdate);
        out.writeList(mStuffs);
        out.writeInt(mType);
    }

    public void readFromParcel(final Parcel in) {
        mId = in.readString();
        mUserId = in.readString();
        mTitle = in.readString();
        mName = in.readString();
        mDescription = in.readString();
        mLongDescription = in.readString();
        mCover = in.readString();
        mCover2 = in.readString();
        mLogo = in.readString();
        mStatus = in.readString();
        mFollowUser = in.readString();
        mOrder = in.readInt();
        long tmpCreatedDate = in.readLong();
        mCreateDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
        long tmpUpdatedDate = in.readLong();
        mUpdateDate = tmpUpdatedDate == -1 ? null : new Date(tmpUpdatedDate);

        // readList adds the parcel's elements to the list already in the field, which this() has
        // left empty.
        in.readList(mUserUpdate, List.class.getClassLoader());
        in.readList(mStuffs, List.class.getClassLoader());
        mType = in.readInt();
    }

    /**
     * Wraps the Recommend constructor as a Function so the conversion can be handed around as an
     * object.
     */
    public static class TransformModelFn implements Function<Recommend, RecommendModel> {
        @Override
        public RecommendModel apply(Recommend recommend) {
            return new RecommendModel(recommend);
        }
    }
}
