/*
 * Holds a wished item as raw JSON, which is either a full object or just an id, together with a
 * creation time and a display string for elapsed time. getStuffObject turns that JSON into a
 * Stuff, and parceling stores the JSON as text.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dranotra.data.volley.GsonFactory;

import java.util.Date;

public class Wish implements Parcelable
{


	private JsonElement stuff;
	private Date createDate;
	private String timeDiff;

	public Wish()
	{
		stuff = new JsonObject();
		createDate = new Date();
		timeDiff = "";
	}

	public Wish(JsonElement stuff)
	{
		this.stuff = stuff;
		createDate = new Date();
		timeDiff = "";
	}

	private Wish(@NonNull Parcel in)
	{
		readFromParcel(in);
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

	public Date getCreateDate()
	{
		return createDate;
	}

	public void setCreateDate(Date createDate)
	{
		this.createDate = createDate;
	}

	/**
	 * A JSON object is deserialized with the shared Gson instance; a primitive such as a string id
	 * gives a Stuff with only its id set; arrays and JSON null give an empty Stuff.
	 */
	public Stuff getStuffObject()
	{
		if(this.stuff.isJsonObject())
		{
			JsonObject jsonObject = this.stuff.getAsJsonObject();

			return GsonFactory.getInstance().fromJson(jsonObject, Stuff.class);
		}
		else if(this.stuff.isJsonPrimitive())
		{
			Stuff s = new Stuff();
			s.setId(this.stuff.getAsString());
			return s;
		}

		return new Stuff();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		// The JSON travels as its text form and is parsed again on read, and the date travels as
		// epoch milliseconds; readFromParcel must read in this same order.
		dest.writeString(stuff.toString());
		dest.writeLong(createDate.getTime());
		dest.writeString(timeDiff);

	}

	public void readFromParcel(@NonNull Parcel in)
	{
		stuff = (new JsonParser()).parse(in.readString());
		createDate = new Date(in.readLong());
		timeDiff = in.readString();
	}

	public static final Creator<Wish> CREATOR = new Creator<Wish>()
	{
		//我們透過這個方法要從原本的data物件中產生出自己的物件
		@Override
		@NonNull
		public Wish createFromParcel(@NonNull Parcel source)
		{
			return new Wish(source);
		}

		@Override
		@NonNull
		public Wish[] newArray(int size)
		{
			return new Wish[size];
		}
	};
}
