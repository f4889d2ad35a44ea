/*
 * Links a purchase order id and a user id to a nested PurchaseOrder and two timestamps, and moves
 * them across parcels. Dates are written as epoch milliseconds, with -1 standing for a missing
 * date, and the reading constructor turns -1 back into null.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PurchaseRecord implements Parcelable {

  private String purchaseOrderId;
  private String userId;
  private PurchaseOrder content;
  private Date createdDate;
  private Date updatedDate;

  /**
   * This is the only constructor; it reads fields in the order writeToParcel writes them.
   */
  protected PurchaseRecord(Parcel in) {
    this.purchaseOrderId = in.readString();
    this.userId = in.readString();
    this.content = in.readParcelable(PurchaseOrder.class.getClassLoader());
    long createdTime = in.readLong();
    // A written -1 means no date, so createdDate becomes null; any other value, such as 0, becomes
    // that Date. A real timestamp of exactly -1 ms would also read back as null.
    this.createdDate = (createdTime == -1 ? null : new Date(createdTime));
    long updatedTime = in.readLong();
    this.updatedDate = (updatedTime == -1 ? null : new Date(updatedTime));
  }

  public String getPurchaseOrderId() {
    return purchaseOrderId;
  }

  public String getUserId() {
    return userId;
  }

  public PurchaseOrder getContent() {
    return content;
  }

  public Date getCreatedDate() {
    return createdDate;
  }

  public Date getUpdatedDate() {
    return updatedDate;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.purchaseOrderId);
    dest.writeString(this.userId);
    // The nested order is written with flags 0 rather than the caller's flags.
    dest.writeParcelable(this.content, 0);
    // A null date is written as -1 so that the constructor can restore it as null.
    dest.writeLong(this.createdDate != null ? this.createdDate.getTime() : -1);
    dest.writeLong(this.updatedDate != null ? this.updatedDate.getTime() : -1);
  }

  public static final Creator<PurchaseRecord> CREATOR = new Creator<PurchaseRecord>() {
    @Override public PurchaseRecord createFromParcel(Parcel in) {
      return new PurchaseRecord(in);
    }

    @Override public PurchaseRecord[] newArray(int size) {
      return new PurchaseRecord[size];
    }
  };
}
