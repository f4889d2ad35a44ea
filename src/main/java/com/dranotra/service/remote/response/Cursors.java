/*
 * Holds a pair of paging cursor strings, after and before, and parcels them as two strings in that
 * order.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class Cursors implements Parcelable
{

	public static final Creator<Cursors> CREATOR = new Creator<Cursors>()
	{

		@Override
		public Cursors[] newArray(int size)
		{
			return new Cursors[size];
		}

		@Override
		public Cursors createFromParcel(@NonNull Parcel source)
		{
			return new Cursors(source);
		}
	};
	private String after;
	private String before;

	public Cursors()
	{
		after = "";
		before = "";
	}

	/**
	 * Does not call the default constructor, so both fields take only what the Parcel holds, which
	 * is null wherever null was written.
	 */
	private Cursors(Parcel in)
	{
		readFromParcel(in);
	}

	public String getAfter()
	{
		return after;
	}

	public void setAfter(String after)
	{
		this.after = after;
	}

	public String getBefore()
	{
		return before;
	}

	public void setBefore(String before)
	{
		this.before = before;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// readFromParcel must read after and then before to match this order.
		dest.writeString(after);
		dest.writeString(before);
	}

	private void readFromParcel(Parcel source)
	{
		after = source.readString();
		before = source.readString();
	}
}
