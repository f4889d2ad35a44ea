/*
 * Holds a purchase record for the UI (order id, user id, the order itself as a PurchaseOrderModel,
 * and creation and update dates) and makes it Parcelable. The PurchaseRecord constructor converts
 * the nested order content into a PurchaseOrderModel. The parcel path writes that model as a
 * nested Parcelable and stores each date as epoch milliseconds, with -1 standing for a null date.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.PurchaseRecord;

import java.util.Date;

public class PurchaseRecordModel implements Parcelable {
    public static final String TAG = "PurchaseRecordModel";

    private String mPurchaseOrderId;
    private String mUserId;
    private PurchaseOrderModel mContent;
    private Date mCreatedDate;
    private Date mUpdatedDate;

    public PurchaseRecordModel(PurchaseRecord record) {
        mPurchaseOrderId = record.getPurchaseOrderId();
        mUserId = record.getUserId();
        mContent = new PurchaseOrderModel(record.getContent());
        mCreatedDate = record.getCreatedDate();
        mUpdatedDate = record.getUpdatedDate();
    }

    protected PurchaseRecordModel(Parcel in) {
        mPurchaseOrderId = in.readString();
        mUserId = in.readString();
        // Passes PurchaseOrderModel's class loader so the nested parcelable written by
        // writeToParcel can be recreated through its CREATOR.
        mContent = in.readParcelable(PurchaseOrderModel.class.getClassLoader());
        long tmpCreatedDate = in.readLong();
        mCreatedDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
        long tmpUpdatedDate = in.readLong();
        mUpdatedDate = tmpUpdatedDate == -1 ? null : new Date(tmpUpdatedDate);
    }

    public String getPurchaseOrderId() {
        return mPurchaseOrderId;
    }

    public String getUserId() {
        return mUserId;
    }

    public PurchaseOrderModel getContent() {
        return mContent;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public Date getUpdatedDate() {
        return mUpdatedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPurchaseOrderId);
        dest.writeString(mUserId);
        dest.writeParcelable(mContent, 0);
        // Null dates become -1 so the Parcel constructor can restore them as null; the field order
        // here must match that constructor.
        dest.writeLong(mCreatedDate != null ? mCreatedDate.getTime() : -1);
        dest.writeLong(mUpdatedDate != null ? mUpdatedDate.getTime() : -1);
    }

    public static final Parcelable.Creator<PurchaseRecordModel> CREATOR = new Parcelable.Creator<PurchaseRecordModel>() {
        @Override
        public PurchaseRecordModel createFromParcel(Parcel in) {
            return new PurchaseRecordModel(in);
        }

        @Override
        public PurchaseRecordModel[] newArray(int size) {
            return new PurchaseRecordModel[size];
        }
    };
}
