/*
 * Turns a stored GroupMessageEntity into a UI model and passes it between components as a
 * Parcelable. The entity constructor decodes the message text, turns nullable timestamps into
 * Dates and maps the type code to an AlertType. It fills at most one target: a stuff target for
 * OFFER, a user target for MESSAGE. Parcelling runs the no-arg constructor for defaults, then
 * readFromParcel, which mirrors writeToParcel field by field. getFromUserId returns the id of
 * whichever of source or user target is not the current user.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.data.entity.GroupMessageEntity;
import com.dranotra.extensions.StringExtensionsKt;
import com.dranotra.util.Function;

import java.util.Date;

public class GroupMessageModel implements Parcelable {

    public static final String TAG = GroupMessageModel.class.getName();

    private  String     mId ;
    private  String     mMessage ;
    private Date        mCreateDate;
    private Date        mUpdateDate;
    private boolean     mDeleted ;
    private AlertType   mType ;
    private boolean     mBought ;
    private String      mTimeDiff ;
    private UserModel   mSource;
    private UserModel   mOwner ;
    private boolean     mNewMessage;
    private String      mImage;

    /* targets, set depending on the alert type */
    private StuffModel  mStuffTarget;
    private UserModel   mUserTarget;

    /**
     * Defaults keep every field non-null except the two targets.
     */
    public  GroupMessageModel() {
        mId = "" ;
        mMessage = "" ;
        mCreateDate = new Date();
        mUpdateDate = new Date();
        mDeleted = false ;
        mType = AlertType.COMMENT ;
        mBought = false ;
        mTimeDiff = "" ;
        mSource = new UserModel() ;
        mOwner = new UserModel();
        mNewMessage = false;
        mImage = "";
    }

    public GroupMessageModel(GroupMessageEntity groupMessage) {
        // Unlike the no-arg constructor, this one sets no defaults first. mOwner stays null when
        // the entity has no stuff owner, and both targets may stay null.
        mId = groupMessage.getId() ;
        mMessage = StringExtensionsKt.decode(groupMessage.getMessage()) ;
        // A null timestamp becomes epoch millisecond 0, not the current time.
        mCreateDate = new Date(groupMessage.getCreateDate() == null ? 0 : groupMessage.getCreateDate());
        mUpdateDate = new Date(groupMessage.getUpdateDate() == null ? 0 : groupMessage.getUpdateDate());
        mDeleted = groupMessage.getDelete() ;
        mType = AlertType.getType(groupMessage.getType()) ;
        mBought = groupMessage.getBought();
        mTimeDiff = groupMessage.getTimeDiff() ;
        mSource = UserModel.transformEntity(groupMessage.getSourceUserEntity());
        if (!groupMessage.isStuffOwnerNull()) {
            mOwner = UserModel.transformEntity(groupMessage.getOwnerStuffEntity());
        }
        // For any type other than OFFER or MESSAGE, neither target is set and getStuffTarget
        // returns null.
        if (AlertType.OFFER == mType) {
            mStuffTarget = StuffModel.transformEntity(groupMessage.getTargetStuffEntity());
        } else if (AlertType.MESSAGE == mType) {
            mUserTarget = UserModel.transformEntity(groupMessage.getTargetUserEntity());
        }
        mNewMessage = groupMessage.getNewMessage();
        mImage = groupMessage.getImage();
    }

    private GroupMessageModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public static final Creator<GroupMessageModel> CREATOR = new Creator<GroupMessageModel>() {
        @Override
        public GroupMessageModel createFromParcel(Parcel in) {
            return new GroupMessageModel(in);
        }

        @Override
        public GroupMessageModel[] newArray(int size) {
            return new GroupMessageModel[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public Date getUpdateDate() {
        return mUpdateDate;
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public AlertType getType() {
        return mType;
    }

    public boolean isBought() {
        return mBought;
    }

    public String getTimeDiff() {
        return mTimeDiff;
    }

    public UserModel getSource() {
        return mSource;
    }

    public UserModel getOwner() {
        return mOwner;
    }

    public StuffModel getStuffTarget() {
        return mStuffTarget;
    }

    public boolean isNewMessage() {
        return mNewMessage;
    }
    public void setNewMessage(boolean newMessage) {
        this.mNewMessage = newMessage;
    }
    public String getImage() {
        return mImage;
    }
    public boolean isImageMessage() {
        return !TextUtils.isEmpty(mImage);
    }
    public String getShortMessage() {
        // Cuts a message longer than 33 characters to its first 33 and adds "...", so a
        // 40-character message becomes 36 characters. A message of 33 or fewer comes back
        // unchanged. mMessage must be non-null.
        if (mMessage.length() > 33) {
            return mMessage.substring(0, 33) + "...";
        }
        return mMessage;
    }
    public String getFromUserId(String currentUserId) {
        // If the current user is the source, this returns the user target's id; otherwise it
        // returns the source's id. It needs a non-null currentUserId and source. The first branch
        // also needs mUserTarget, which the entity constructor sets only for MESSAGE.
        String result = null;
        UserModel sourceUser = getSource();
        if (currentUserId.equals(sourceUser.getId())) {
            result = mUserTarget.getId();
        } else {
            result = sourceUser.getId();
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId) ;
        dest.writeString(mMessage);
        dest.writeLong(mCreateDate.getTime());
        dest.writeLong(mUpdateDate.getTime());
        // The enum goes through Java serialization, and readSerializable restores the same
        // constant.
        dest.writeSerializable(mType);
        dest.writeInt(mDeleted ? 1 : 0);
        dest.writeInt(mBought ? 1 : 0);
        dest.writeInt(mNewMessage ? 1 : 0);
        dest.writeString(mTimeDiff);
        dest.writeString(mImage);
        // writeParcelable writes a null marker for null values, so a null owner or target comes
        // back as null from readParcelable.
        dest.writeParcelable(mSource, flags);
        dest.writeParcelable(mOwner, flags);
        dest.writeParcelable(mStuffTarget, flags);
        dest.writeParcelable(mUserTarget, flags);
    }

    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mMessage = in.readString();
        mCreateDate = new Date(in.readLong());
        mUpdateDate = new Date(in.readLong());
        mType = (AlertType) in.readSerializable();
        mDeleted = in.readInt() == 1;
        mBought = in.readInt() == 1;
        mNewMessage = in.readInt() == 1;
        mTimeDiff = in.readString();
        mImage = in.readString();
        mSource = in.readParcelable(UserModel.class.getClassLoader());
        mOwner = in.readParcelable(UserModel.class.getClassLoader());
        mStuffTarget = in.readParcelable(StuffModel.class.getClassLoader());
        mUserTarget = in.readParcelable(UserModel.class.getClassLoader());
    }

    public static class TransformModelFn implements Function<GroupMessageEntity, GroupMessageModel> {
        @Override
        public GroupMessageModel apply(GroupMessageEntity value) {
            return new GroupMessageModel(value);
        }
    }
}
