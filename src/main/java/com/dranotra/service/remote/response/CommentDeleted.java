/*
 * Holds a comment record in which user and stuff are plain strings rather than nested objects,
 * together with a timestamp and a deleted flag, and can be parcelled. writeToParcel and
 * readFromParcel handle only id, stuff, user, message and timeDiff, in that order. After
 * unparcelling, timestamp and deleted keep the values set by the default constructor.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CommentDeleted implements Parcelable
{

	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.Comment";

	public static final Creator<CommentDeleted> CREATOR = new Creator<CommentDeleted>()
	{

		@Override
		@NonNull
		public CommentDeleted[] newArray(int size)
		{
			return new CommentDeleted[size];
		}

		@Override
		@NonNull
		public CommentDeleted createFromParcel(@NonNull Parcel source)
		{
			return new CommentDeleted(source);
		}
	};
	@SerializedName("_id")
	private String id;
	private String user;
	private String stuff;
	private String message;
	private String timeDiff;
	private Date timestamp;
	private boolean deleted;

	public CommentDeleted()
	{
		id = "";
		user = "";
		stuff = "";
		message = "";
		timeDiff = "";
		// Defaults to the time the object is constructed.
		timestamp = new Date();
		deleted = false;
	}

	/**
	 * Calling this() first gives timestamp and deleted their defaults before the parcelled strings
	 * are read.
	 */
	private CommentDeleted(@NonNull Parcel in)
	{
		this();
		readFromParcel(in);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getTimeDiff()
	{
		return timeDiff;
	}

	public void setTimeDiff(String timeDiff)
	{
		this.timeDiff = timeDiff;
	}

	public String getStuff()
	{
		return stuff;
	}

	public void setStuff(String stuff)
	{
		this.stuff = stuff;
	}

	/**
	 * getComment and setComment read and write the same message field as getMessage and
	 * setMessage.
	 */
	public String getComment()
	{
		return message;
	}

	public void setComment(String message)
	{
		this.message = message;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		dest.writeString(id);
		// stuff is written before user here, and readFromParcel reads them in this same order.
		dest.writeString(stuff);
		dest.writeString(user);
		dest.writeString(message);
		dest.writeString(timeDiff);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		id = source.readString();
		stuff = source.readString();
		user = source.readString();
		message = source.readString();
		timeDiff = source.readString();
	}
}
