/*
 * Holds one purchase order for the UI, with fee, amount, unit price, quantity and discount kept as
 * strings plus logistic and shipping sub-models, and passes it between Android components as a
 * Parcelable. isOrderUpdated compares the three editable values (quantity, shipping fee and
 * discount) against another instance, and calculateTotalPrice parses the strings into a total.
 * writeToParcel and the Parcel constructor must keep the same field order, with both sub-models
 * wrapped through Parceler.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.service.remote.response.PurchaseOrder;

import org.parceler.Parcels;

public class PurchaseOrderModel implements Parcelable {

    public static final String TAG = "PurchaseOrderModel";

    private String mId;

    private LogisticModel mLogistic;

    private ShippingModel mShipping;

    private String mShippingFee;
    private String mAmount;
    private String mPrice;        // price per item
    private String mQuantity;
    private String mDiscount;

    /**
     * Fills only the three values isOrderUpdated compares; every other field, price included,
     * stays null.
     */
    public PurchaseOrderModel(String quantity, String shippingFee, String discount) {
        mQuantity = quantity;
        mShippingFee = shippingFee;
        mDiscount = discount;
    }

    public PurchaseOrderModel(PurchaseOrder order) {
        mId = order.getId();
        mLogistic = order.getLogistic();
        mShipping = order.getShipping();
        mShippingFee = order.getShippingFee();
        mAmount = order.getAmount();
        mPrice = order.getPrice();
        mQuantity = order.getQuantity();
        mDiscount = order.getDiscount();
    }

    /**
     * Reads in exactly the order writeToParcel writes; the two sub-models arrive as Parceler
     * wrappers and are unwrapped back to their own types.
     */
    protected PurchaseOrderModel(Parcel in) {
        mId = in.readString();
        mLogistic = Parcels.unwrap(in.readParcelable(LogisticModel.class.getClassLoader()));
        mShipping = Parcels.unwrap(in.readParcelable(ShippingModel.class.getClassLoader()));
        mShippingFee = in.readString();
        mAmount = in.readString();
        mPrice = in.readString();
        mQuantity = in.readString();
        mDiscount = in.readString();
    }

    public String getPurchaseOrderId() {
        return mId;
    }

    public LogisticModel getLogistic() {
        return mLogistic;
    }

    public ShippingModel getShipping() {
        return mShipping;
    }

    public void setShipping(ShippingModel shipping) {
        mShipping = shipping;
    }

    public String getShippingFee() {
        return mShippingFee;
    }

    public void setShippingFee(String shippingFee) {
        mShippingFee = shippingFee;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String discount) {
        mDiscount = discount;
    }

    /**
     * Returns false when all three strings equal the other order's, or when the other's three are
     * all null or empty; anything else counts as a change. The match is textual, so "1" and "1.0"
     * differ. Example: 2/0/0 here against 3/0/0 gives true. This instance's three values must be
     * non-null, since equals is called on them.
     */
    public boolean isOrderUpdated(PurchaseOrderModel order) {
        if (mQuantity.equals(order.getQuantity()) && mShippingFee.equals(order.getShippingFee()) && mDiscount.equals(order.getDiscount())) {
            return false;
        }
        if (TextUtils.isEmpty(order.getQuantity()) && TextUtils.isEmpty(order.getShippingFee()) && TextUtils.isEmpty(order.getDiscount())) {
            return false;
        }

        return true;
    }

    /**
     * Computes quantity × unit price + shipping fee − discount; quantity must parse as an integer
     * and the other three as floats, or valueOf throws. Example: "3", "10.5", "2", "1" gives 3 ×
     * 10.5 + 2 − 1 = 32.5.
     */
    public float calculateTotalPrice() {
        return Integer.valueOf(mQuantity) * Float.valueOf(mPrice) + Float.valueOf(mShippingFee) - Float.valueOf(mDiscount);
    }

    public static final Creator<PurchaseOrderModel> CREATOR = new Creator<PurchaseOrderModel>() {
        @Override
        public PurchaseOrderModel createFromParcel(Parcel in) {
            return new PurchaseOrderModel(in);
        }

        @Override
        public PurchaseOrderModel[] newArray(int size) {
            return new PurchaseOrderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeParcelable(Parcels.wrap(mLogistic), flags);
        dest.writeParcelable(Parcels.wrap(mShipping), flags);
        dest.writeString(mShippingFee);
        dest.writeString(mAmount);
        dest.writeString(mPrice);
        dest.writeString(mQuantity);
        dest.writeString(mDiscount);
    }
}
