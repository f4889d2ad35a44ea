/*
 * Holds one chat entry for the UI, built from a server Message, from text plus tag and hint type
 * for a local hint row, or from a Parcel. mType selects among the TYPE_ constants, and mHintType
 * selects among the HINT_ constants when the row is a hint. writeToParcel and readFromParcel must
 * keep the same field order; the bitmap lives only in memory and is never parcelled.
 * TransformModelFn wraps the Message constructor as a Function so lists of responses can be
 * mapped.
 */
package com.dranotra.ui.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Message;
import com.dranotra.util.Function;

import java.util.Date;

public class MessageModel implements Parcelable {

    public static final String TAG = MessageModel.class.getName();

    /**
     * Values for mType. The Message constructor yields only TYPE_MESSAGE or TYPE_ORDER and the
     * hint constructor TYPE_HINT; the owner variants are reached only through setType.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_MESSAGE_OWNER = 1;
    public static final int TYPE_HINT = 2;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_ORDER_OWNER = 4;

    // Hint Type
    public static final int HINT = 0;
    /**
     * Values for mHintType, meaningful only for TYPE_HINT rows. Constructors that do not set it
     * leave 0, which equals HINT.
     */
    public static final int HINT_CREATE = 1;
    public static final int HINT_SHIPPING = 2;
    public static final int HINT_LOGISTIC = 3;
    public static final int HINT_BANK = 4;

    private String mId;
    private UserModel mSender;
    private UserModel mReceiver;
    private String mMessage;
    private String mImagePath;
    /**
     * Not written to the Parcel, so it is null after unparcelling.
     */
    private Bitmap mImageBitmap;
    private String mTag;
    private String mTimeDiff;
    private Date mCreateDate;
    private boolean mRead;
    private int mType;
    private int mHintType;
    private PurchaseOrderModel mPurchaseOrder;
    private PurchaseRecordModel mPurchaseRecord;

    /**
     * Gives every object field a non-null default, so writeToParcel can call mCreateDate.getTime()
     * on a fresh instance; the purchase fields stay null.
     */
    public MessageModel() {
        mId = "";
        mSender = new UserModel();
        mReceiver = new UserModel();
        mMessage = "";
        mImagePath = "";
        mTag = "";
        mTimeDiff = "";
        mCreateDate = new Date();
        mRead = false;
        mType = TYPE_MESSAGE;
        mPurchaseOrder = null;
        mPurchaseRecord = null;
    }

    public MessageModel(String message, String tag, int hintType) {
        this();

        // For messages that have only message text
        mMessage = message;
        mTag = tag;
        mHintType = hintType;
        // Overrides the TYPE_MESSAGE default set by this().
        mType = TYPE_HINT;
    }

    /**
     * Does not call this(), so fields not assigned here keep Java defaults: mHintType is 0 and the
     * bitmap is null. Sender and receiver are always wrapped in new UserModel objects.
     */
    public MessageModel(Message message) {
        mId = message.getId();
        mSender = new UserModel(message.getFrom());
        mMessage = message.getMessage();
        mImagePath = message.getImage();
        mTag = message.getTag();
        mTimeDiff = message.getTimeDiff();
        mCreateDate = message.getCreateDate();
        mReceiver = new UserModel(message.getUserTo());
        mRead = message.isRead();

        // The presence of a purchase order alone decides the row type; the purchase record is
        // wrapped only in that case.
        if (message.getPurchaseOrder() == null) {
            mPurchaseOrder = null;
            mPurchaseRecord = null;
            mType = TYPE_MESSAGE;
        } else {
            mPurchaseOrder = new PurchaseOrderModel(message.getPurchaseOrder());
            mPurchaseRecord = new PurchaseRecordModel(message.getPurchaseRecord());
            mType = TYPE_ORDER;
        }
    }

    public static Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    /**
     * this() runs first, but readFromParcel then overwrites every parcelled field.
     */
    private MessageModel(Parcel parcel) {
        this();
        readFromParcel(parcel);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public UserModel getSender() {
        return mSender;
    }

    public void setSender(UserModel sender) {
        mSender = sender;
    }

    public UserModel getReceiver() {
        return mReceiver;
    }

    public void setReceiver(UserModel receiver) {
        mReceiver = receiver;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTimeDiff() {
        return mTimeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        mTimeDiff = timeDiff;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(Date createDate) {
        mCreateDate = createDate;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        mImageBitmap = imageBitmap;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getHintType() {
        return mHintType;
    }

    public PurchaseOrderModel getPurchaseOrder() {
        return mPurchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrderModel purchaseOrder) {
        mPurchaseOrder = purchaseOrder;
    }

    public PurchaseRecordModel getPurchaseRecord() {
        return mPurchaseRecord;
    }

    public void setPurchaseRecord(PurchaseRecordModel purchaseRecord) {
        mPurchaseRecord = purchaseRecord;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order here fixes the read order. The date travels as epoch milliseconds, the read flag as 1
     * or 0, and the nullable purchase fields go through writeParcelable.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeParcelable(mSender, flags);
        out.writeParcelable(mReceiver, flags);
        out.writeString(mMessage);
        out.writeString(mImagePath);
        out.writeString(mTag);
        out.writeInt(mType);
        out.writeInt(mHintType);
        out.writeString(mTimeDiff);
        out.writeLong(mCreateDate.getTime());
        out.writeInt(mRead ? 1 : 0);
        out.writeParcelable(mPurchaseOrder, flags);
        out.writeParcelable(mPurchaseRecord, flags);
    }

    public void readFromParcel(Parcel in) {
        mId = in.readString();
        // Passing each model's class loader lets readParcelable find the class named in the
        // Parcel.
        mSender = in.readParcelable(UserModel.class.getClassLoader());
        mReceiver = in.readParcelable(UserModel.class.getClassLoader());
        mMessage = in.readString();
        mImagePath = in.readString();
        mTag = in.readString();
        mType = in.readInt();
        mHintType = in.readInt();
        mTimeDiff = in.readString();
        mCreateDate = new Date(in.readLong());
        // Only 1 is true, matching the 1 or 0 written.
        mRead = (in.readInt() == 1 ? true : false);
        mPurchaseOrder = in.readParcelable(PurchaseOrderModel.class.getClassLoader());
        mPurchaseRecord = in.readParcelable(PurchaseRecordModel.class.getClassLoader());
    }

    public static class TransformModelFn implements Function<Message, MessageModel> {

        @Override
        public MessageModel apply(Message message) {
           return new MessageModel(message);
        }

    }
}
