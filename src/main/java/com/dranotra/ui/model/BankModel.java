/*
 * Holds four strings (id, bank, number, name) copied from a remote Bank response or given
 * directly, and passes them between Android components as a Parcelable. TransformModelFn lets
 * callers map Bank objects to models through the shared Function interface.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Bank;
import com.dranotra.util.Function;

public class BankModel implements Parcelable {

    public static final String TAG = BankModel.class.getName();

    private String mId;
    private String mBank;
    private String mNumber;
    private String mName;

    public BankModel(Bank bank) {
        this.mId = bank.getId();
        this.mBank = bank.getBank();
        this.mNumber = bank.getNumber();
        this.mName = bank.getName();
    }

    /**
     * Leaves mId null. writeString and readString carry a null, so the id stays null after a
     * parcel round trip.
     */
    public BankModel(String bank, String number, String name) {
        this.mBank = bank;
        this.mNumber = number;
        this.mName = name;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Reordering either side shifts
     * every value on the other.
     */
    protected BankModel(Parcel in) {
        mId = in.readString();
        mBank = in.readString();
        mNumber = in.readString();
        mName = in.readString();
    }

    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel in) {
            return new BankModel(in);
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getBank() {
        return mBank;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mBank);
        dest.writeString(mNumber);
        dest.writeString(mName);
    }

    public static class TransformModelFn implements Function<Bank, BankModel> {
        @Override
        public BankModel apply(Bank value) {
            return new BankModel(value);
        }
    }
}
