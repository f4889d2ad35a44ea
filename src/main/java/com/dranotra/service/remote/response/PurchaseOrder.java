/*
 * Holds an order's id, its logistic and shipping models, and its money and quantity figures, which
 * are all kept as strings; it also moves them across parcels. The two model objects go through
 * Parceler's Parcels.wrap and unwrap rather than being written directly. The only constructor
 * reads a parcel, so an instance cannot be built field by field in code.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranotra.ui.model.LogisticModel;
import com.dranotra.ui.model.ShippingModel;

import org.parceler.Parcels;

public class PurchaseOrder implements Parcelable {

    public static final String TAG = "com.dranotra.service.remote.response.PurchaseOrder";

    @SerializedName("_id")
    private String id;
    private LogisticModel logistic;
    private ShippingModel shipping;
    /**
     * Amounts, price, quantity, discount and fee are strings as received; no arithmetic happens
     * here.
     */
    private String amount;
    private String price;
    private String quantity;
    private String discount;
    private String shippingFee;

    /**
     * The read order is id, logistic, shipping, shippingFee, amount, price, quantity, discount. It
     * must match writeToParcel, which puts shippingFee before amount even though the fields are
     * declared in a different order.
     */
    protected PurchaseOrder(Parcel in) {
        this.id = in.readString();
        // readParcelable yields Parceler's wrapper; Parcels.unwrap returns the model inside it,
        // and the cast restores its type.
        this.logistic = (LogisticModel) Parcels.unwrap(in.readParcelable(LogisticModel.class.getClassLoader()));
        this.shipping = (ShippingModel) Parcels.unwrap(in.readParcelable(ShippingModel.class.getClassLoader()));
        this.shippingFee = in.readString();
        this.amount = in.readString();
        this.price = in.readString();
        this.quantity = in.readString();
        this.discount = in.readString();
    }

    public String getId() {
        return this.id;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getPrice() {
        return this.price;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getDiscount() {
        return this.discount;
    }

    public LogisticModel getLogistic() {
        return this.logistic;
    }

    public ShippingModel getShipping() {
        return this.shipping;
    }

    public String getShippingFee() {
        return this.shippingFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Parcels.wrap boxes each model into a Parcelable generated by Parceler.
        dest.writeParcelable(Parcels.wrap(this.logistic), flags);
        dest.writeParcelable(Parcels.wrap(this.shipping), flags);
        dest.writeString(this.shippingFee);
        dest.writeString(this.amount);
        dest.writeString(this.price);
        dest.writeString(this.quantity);
        dest.writeString(this.discount);
    }

    public static final Creator<PurchaseOrder> CREATOR = new Creator<PurchaseOrder>() {
        @Override
        public PurchaseOrder createFromParcel(Parcel in) {
            return new PurchaseOrder(in);
        }

        @Override
        public PurchaseOrder[] newArray(int size) {
            return new PurchaseOrder[size];
        }
    };
}
