/*
 * Models a comment read from JSON, with its author as a nested User and an arbitrary JSON payload
 * in stuff, and supports Parcelable transfer. Because JsonElement is not parcelable, writeToParcel
 * stores stuff as its JSON text and readFromParcel parses it back with JsonParser. Every other
 * field is written and read in one fixed order.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment implements Parcelable
{

	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.Comment";

	public static final Creator<Comment> CREATOR = new Creator<Comment>()
	{

		@Override
		@NonNull
		public Comment[] newArray(int size)
		{
			return new Comment[size];
		}

		@Override
		@NonNull
		public Comment createFromParcel(@NonNull Parcel source)
		{
			return new Comment(source);
		}
	};
	@SerializedName("_id")
	private String id;
	/**
	 * Kept as a raw JsonElement so its structure is whatever the server sends; it defaults to an
	 * empty JSON object.
	 */
	private JsonElement stuff;
	private User user;
	private String message;
	private String timeDiff;
	private List<String> mentions;
	private String commentId;
	private long createdDate;

	public Comment()
	{
		user = new User();
		stuff = new JsonObject();
		id = "";
		message = "";
		mentions = new ArrayList<>();
		commentId = "";
		createdDate = 0;
	}

	/**
	 * Runs the default constructor first so that mentions is an existing list for readList to
	 * fill.
	 */
	private Comment(@NonNull Parcel in)
	{
		this();
		readFromParcel(in);
	}

	public String getCommentId()
	{
		return commentId;
	}

	public long getCreatedDate()
	{
		return createdDate;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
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

	public JsonElement getStuff()
	{
		return stuff;
	}

	public void setStuff(JsonElement stuff)
	{
		this.stuff = stuff;
	}

	public List<String> getMentions()
	{
		return mentions;
	}

	public void setMentions(List<String> mentions)
	{
		this.mentions = mentions;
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
		// An empty default object becomes the text {} here and parses back into an empty
		// JsonObject.
		dest.writeString(stuff.toString());
		dest.writeParcelable(user, flags);
		dest.writeString(message);
		dest.writeString(timeDiff);
		dest.writeList(mentions);
		dest.writeString(commentId);
		dest.writeLong(createdDate);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		final JsonParser parser = new JsonParser();
		id = source.readString();
		stuff = parser.parse(source.readString());
		// Uses User's class loader so that the nested Parcelable's class can be found when
		// unparcelling.
		user = source.readParcelable(User.class.getClassLoader());
		message = source.readString();
		timeDiff = source.readString();
		// Entries are read into the list created by the default constructor.
		source.readList(mentions, List.class.getClassLoader());
		commentId = source.readString();
		createdDate = source.readLong();
	}
}
