/*
 * Holds the next and previous paging links plus a nested Cursors object, and parcels them in the
 * order next, previous, cursors. The Parcel constructor reads them back in that order without
 * running the default constructor.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class FacebookPaging implements Parcelable
{

	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.Paging";

	public static final Creator<FacebookPaging> CREATOR = new Creator<FacebookPaging>()
	{

		@Override
		@NonNull
		public FacebookPaging[] newArray(int size)
		{
			return new FacebookPaging[size];
		}

		@Override
		@NonNull
		public FacebookPaging createFromParcel(@NonNull Parcel source)
		{
			return new FacebookPaging(source);
		}
	};
	private String next;
	private Cursors cursors;
	private String previous;

	public FacebookPaging()
	{
		next = "";
		previous = "";
		// Default paging starts with empty link strings and empty cursors rather than nulls.
		cursors = new Cursors();
	}

	private FacebookPaging(@NonNull Parcel in)
	{
		readFromParcel(in);
	}

	public String getPrevious()
	{
		return previous;
	}

	public void setPrevioust(String previous)
	{
		this.previous = previous;
	}

	public String getNext()
	{
		return next;
	}

	public void setNext(String next)
	{
		this.next = next;
	}

	public Cursors getCursors()
	{
		return cursors;
	}

	public void setCursors(Cursors cursors)
	{
		this.cursors = cursors;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		dest.writeString(next);
		dest.writeString(previous);
		// Nests Cursors through its own writeToParcel, so a change to the field order in Cursors
		// also changes this parcel's layout.
		dest.writeParcelable(cursors, flags);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		next = source.readString();
		previous = source.readString();
		// Reading with the Cursors class loader restores the nested object; if null was written,
		// cursors becomes null.
		cursors = source.readParcelable(Cursors.class.getClassLoader());
	}
}
