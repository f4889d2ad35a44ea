/*
 * Describes one available rendition of an image by height, width and source string, and parcels it
 * as two ints followed by the string. FacebookPhoto sorts these by height to pick a default image.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class FacebookPlatformImageSource implements Parcelable
{

	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.FacebookPlatformImageSource";

	public static final Creator<FacebookPlatformImageSource> CREATOR = new Creator<FacebookPlatformImageSource>()
	{

		@Override
		@NonNull
		public FacebookPlatformImageSource[] newArray(int size)
		{
			return new FacebookPlatformImageSource[size];
		}

		@Override
		@NonNull
		public FacebookPlatformImageSource createFromParcel(@NonNull Parcel source)
		{
			return new FacebookPlatformImageSource(source);
		}
	};

	/**
	 * Height is the sort key used by FacebookPhoto's comparator, and it defaults to 0 when no
	 * value is given.
	 */
	private int height;
	private int width;
	private String source;

	public FacebookPlatformImageSource()
	{
		height = 0;
		width = 0;
		source = "";
	}

	/**
	 * Reads height, width and then source to match writeToParcel; it skips the default
	 * constructor, so source is null if null was written.
	 */
	private FacebookPlatformImageSource(@NonNull Parcel in)
	{
		readFromParcel(in);
	}

	@NonNull
	public static Creator<FacebookPlatformImageSource> getCreator()
	{
		return CREATOR;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		dest.writeInt(height);
		dest.writeInt(width);
		dest.writeString(source);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		height = source.readInt();
		width = source.readInt();
		// this.source names the field because the Parcel parameter, also called source, shadows
		// it.
		this.source = source.readString();
	}
}
