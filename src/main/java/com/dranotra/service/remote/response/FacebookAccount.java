/*
 * Represents an account entry read from JSON, mapping the access_token key to accessToken, with a
 * nested PictureData, and supports Parcelable transfer. The Parcel constructor reads the four
 * strings and then the nested picture, in the order writeToParcel writes them.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class FacebookAccount implements Parcelable
{

	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.FacebookAccount";

	public static final Creator<FacebookAccount> CREATOR = new Creator<FacebookAccount>()
	{

		@Override
		@NonNull
		public FacebookAccount[] newArray(int size)
		{
			return new FacebookAccount[size];
		}

		@Override
		@NonNull
		public FacebookAccount createFromParcel(@NonNull Parcel source)
		{
			return new FacebookAccount(source);
		}
	};

	@SerializedName("access_token")
	private String accessToken;
	private String id;
	private String name;
	private String category;
	private PictureData picture;

	public FacebookAccount()
	{
		accessToken = "";
		id = "";
		name = "";
		category = "";
		picture = new PictureData();
	}

	/**
	 * Skips the default constructor, so every field comes straight from the Parcel; picture is
	 * non-null only if a non-null one was written.
	 */
	private FacebookAccount(@NonNull Parcel in)
	{
		readFromParcel(in);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public PictureData getPicture()
	{
		return picture;
	}

	public void setPicture(PictureData picture)
	{
		this.picture = picture;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		dest.writeString(accessToken);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(category);
		// The nested PictureData is written with its class name and its own writeToParcel, and the
		// same flags are passed through.
		dest.writeParcelable(picture, flags);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		accessToken = source.readString();
		id = source.readString();
		name = source.readString();
		category = source.readString();
		// PictureData's class loader is needed to locate and instantiate the nested Parcelable.
		picture = source.readParcelable(PictureData.class.getClassLoader());
	}
}
