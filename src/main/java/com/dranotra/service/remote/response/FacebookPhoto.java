/*
 * Represents a photo with a fallback picture string and a list of sized image sources, and
 * supports Parcelable transfer. getDefaultImage picks a mid-sized image. It copies the images
 * list, sorts the copy from tallest to shortest with SortedImages and takes the middle entry; when
 * there are no images it falls back to picture.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FacebookPhoto implements Parcelable
{
	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.FacebookPhoto";

	public static final Creator<FacebookPhoto> CREATOR = new Creator<FacebookPhoto>()
	{

		@Override
		@NonNull
		public FacebookPhoto[] newArray(int size)
		{
			return new FacebookPhoto[size];
		}

		@Override
		@NonNull
		public FacebookPhoto createFromParcel(@NonNull Parcel source)
		{
			return new FacebookPhoto(source);
		}
	};

	private String name;
	private String id;
	private String picture;
	private String source;
	private ArrayList<FacebookPlatformImageSource> images;

	public FacebookPhoto()
	{
		id = "";
		name = "";
		picture = "";
		source = "";
		images = new ArrayList<>();
	}

	private FacebookPhoto(@NonNull Parcel in)
	{
		readFromParcel(in);
	}

	@NonNull
	public static Creator<FacebookPhoto> getCreator()
	{
		return CREATOR;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPicture()
	{
		return picture;
	}

	public void setPicture(String picture)
	{
		this.picture = picture;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public ArrayList<FacebookPlatformImageSource> getImages()
	{
		return images;
	}

	public void setImages(ArrayList<FacebookPlatformImageSource> images)
	{
		this.images = images;
	}

	public String getDefaultImage()
	{
		if(images.size() > 0)
		{
			// Sorting a copy leaves the images list itself in its original order.
			ArrayList<FacebookPlatformImageSource> sorted = new ArrayList<>();
			for(FacebookPlatformImageSource temp : images)
				sorted.add(temp);

			Collections.sort(sorted, new SortedImages());
			return getMiddleImage(sorted);
		}
		return picture;
	}

	private String getMiddleImage(ArrayList<FacebookPlatformImageSource> list)
	{
		// For an odd size such as 5, ceil(2.5) gives 3 and index 2, the exact middle. For an even
		// size such as 4, ceil(2.0) gives 2 and index 1, the taller of the two middle entries. A
		// size of 1 picks index 0.
		double middle = Math.ceil((double) list.size() / 2);
		FacebookPlatformImageSource temp = list.get((int) middle - 1);
		// A null source on the chosen image yields an empty string instead of null.
		return temp.getSource() != null ? temp.getSource() : "";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		// Write order is name, id, picture, source, images, and readFromParcel reads the same
		// sequence.
		dest.writeString(name);
		dest.writeString(id);
		dest.writeString(picture);
		dest.writeString(source);
		dest.writeTypedList(images);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		name = source.readString();
		id = source.readString();
		picture = source.readString();
		this.source = source.readString();
		// createTypedArrayList builds a new list, so images is replaced rather than filled in
		// place.
		images = source.createTypedArrayList(FacebookPlatformImageSource.CREATOR);
	}

	/**
	 * Orders by height, tallest first, because it compares rhs to lhs; a 720-high image therefore
	 * sorts before a 480-high one.
	 */
	private static class SortedImages implements Comparator<FacebookPlatformImageSource>
	{
		@Override
		public int compare(FacebookPlatformImageSource o1, FacebookPlatformImageSource o2)
		{
			Integer lhs = o1.getHeight();
			Integer rhs = o2.getHeight();
			return rhs.compareTo(lhs);
		}
	}
}
