/*
 * Wraps one tag name for the UI. It is built from a plain string, from a Tag response (directly or
 * through TransformModelFn) or from a Parcel. Parceling writes and reads only that single string.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.service.remote.response.Tag;
import com.dranotra.util.Function;

public class TagModel implements Parcelable{
    public static final String TAG = TagModel.class.getName();

    private String mName;

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    /**
     * Wraps the Tag constructor as a Function so a list of tag responses can be mapped to models
     * in one call.
     */
    public static class TransformModelFn implements Function<Tag, TagModel> {
        @Override
        public TagModel apply(Tag data) {
            return new TagModel(data);
        }
    }


    public TagModel() {
        mName = "";
    }

    public TagModel(String name) {
        mName = name;
    }

    public TagModel(Tag object) {
        mName = object.getName();
    }

    private TagModel(Parcel in) {
        // Sets the name to "" first, then readFromParcel replaces it with the string read through
        // setName.
        this();
        readFromParcel(in);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
    }

    private void readFromParcel(Parcel in) {
        setName(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
