/*
 * Holds the contact details recorded for a redemption (user, email, phone, address and redemption
 * date), all as strings, and carries them across parcels. The no-argument constructor fills every
 * field with an empty string. The Parcel constructor runs it and then overwrites each field from
 * the parcel.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RedeemUser implements Parcelable {

    private String user;
    private String email;
    private String tel;
    private String address;
    /**
     * The date is kept as text; nothing here parses it.
     */
    private String redeemDate;

    /**
     * Every field starts as an empty string, so the getters return non-null values on a new
     * object.
     */
    public RedeemUser() {
        super();
        this.user = "";
        this.email = "";
        this.tel = "";
        this.address = "";
        this.redeemDate = "";
    }

    private RedeemUser(Parcel in) {
        // this() sets the defaults first, then readFromParcel overwrites every field.
        this();
        readFromParcel(in);
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRedeemDate() {
        return this.redeemDate;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order user, email, tel, address, redeemDate must match readFromParcel, because
        // a parcel carries no field names.
        dest.writeString(this.user);
        dest.writeString(this.email);
        dest.writeString(this.tel);
        dest.writeString(this.address);
        dest.writeString(this.redeemDate);
    }

    private void readFromParcel(Parcel in) {
        // Reads the five strings back in the same order in which writeToParcel wrote them.
        this.user = in.readString();
        this.email = in.readString();
        this.tel = in.readString();
        this.address = in.readString();
        this.redeemDate = in.readString();
    }

    public static final Creator<RedeemUser> CREATOR = new Creator<RedeemUser>() {
        @Override
        public RedeemUser[] newArray(int size) {
            return new RedeemUser[size];
        }

        @Override
        public RedeemUser createFromParcel(Parcel in) {
            return new RedeemUser(in);
        }
    };
}
