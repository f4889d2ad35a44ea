/*
 * Holds one bank account entry read from JSON, with the server's _id key mapped to id, and can be
 * passed between Android components as a Parcelable. The Parcel constructor reads the four strings
 * in the same order writeToParcel writes them.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Bank implements Parcelable
{

	public static final String TAG = "com.dranotra.service.remote.response.Bank";
	public static final Parcelable.Creator<Bank> CREATOR = new Creator<Bank>()
	{
		public Bank createFromParcel(Parcel source)
		{
			return new Bank(source);
		}

		public Bank[] newArray(int size)
		{
			return new Bank[size];
		}
	};
	@SerializedName("_id")
	private String id;
	private String bank;
	private String number;
	private String name;

	/**
	 * Leaves id null, unlike the no-argument constructor, which sets every field to an empty
	 * string.
	 */
	public Bank(String bank, String number, String name)
	{
		this.bank = bank;
		this.number = number;
		this.name = name;
	}

	public Bank()
	{
		id = "";
		bank = "";
		number = "";
		name = "";
	}

	protected Bank(Parcel in)
	{
		id = in.readString();
		bank = in.readString();
		number = in.readString();
		name = in.readString();
	}

	public String getId()
	{
		return id;
	}

	public String getBank()
	{
		return bank;
	}

	public String getNumber()
	{
		return number;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(bank);
		dest.writeString(number);
		dest.writeString(name);
	}
}
