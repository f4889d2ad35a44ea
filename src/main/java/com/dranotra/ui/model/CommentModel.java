/*
 * Wraps a remote Comment for the UI. The constructor copies its fields and turns the nested user
 * into a UserModel. CREATOR rebuilds a parcelled comment by running the no-arg constructor and
 * then readFromParcel. Message, time text, user and mentions stay mutable after construction.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dranotra.service.remote.response.Comment;
import com.dranotra.util.AppUtil;
import com.dranotra.util.Function;

import java.util.List;

public class CommentModel implements Parcelable {

    private String mId;
    private String mMessage;
    private String mTimeDiff;
    private UserModel mUser;
    private List<String> mMentions;
    private long mCreatedDate;

    public CommentModel() {
      // Only mId gets a default. Message, time text, user and mentions stay null until set or read
      // from a parcel.
      this.mId = "";
    }

    public CommentModel(Comment comment) {
        // An empty getId selects getCommentId instead. getId must be non-null, or isEmpty throws.
        this.mId = comment.getId().isEmpty() ? comment.getCommentId() : comment.getId();
        this.mMessage = comment.getMessage();
        this.mTimeDiff = comment.getTimeDiff();
        this.mUser = new UserModel(comment.getUser());
        this.mMentions = comment.getMentions();
        this.mCreatedDate = comment.getCreatedDate();
    }

    public CommentModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getTimeDiff() {
        // When the stored text is null or empty, each call computes it from mCreatedDate through
        // AppUtil. Nothing is cached back into mTimeDiff.
        return TextUtils.isEmpty(mTimeDiff) ? AppUtil.getIntervalTime(mCreatedDate) : mTimeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.mTimeDiff = timeDiff;
    }

    public UserModel getUser() {
        return mUser;
    }

    public void setUser(UserModel mUser) {
        this.mUser = mUser;
    }

    public List<String> getMentions() {
        return mMentions;
    }

    public void setMentions(List<String> mentions) {
        this.mMentions = mentions;
    }

    public long getCreatedDate() {
        return mCreatedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mMessage);
        dest.writeString(mTimeDiff);
        // writeValue records the value's type first. readValue rebuilds it using UserModel's class
        // loader, and a null user goes through as null.
        dest.writeValue(mUser);
        dest.writeStringList(mMentions);
        dest.writeLong(mCreatedDate);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order. Any field added on one
     * side needs the same position on the other.
     */
    public void readFromParcel(Parcel in) {
        this.mId = in.readString();
        this.mMessage = in.readString();
        this.mTimeDiff = in.readString();
        this.mUser = (UserModel) in.readValue(UserModel.class.getClassLoader());
        // createStringArrayList returns null when a null list was written, so a null mentions list
        // survives the round trip.
        this.mMentions = in.createStringArrayList();
        this.mCreatedDate = in.readLong();
    }

    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel in) {
            return new CommentModel(in);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    public static class TransformModelFn implements Function<Comment, CommentModel> {
        @Override
        public CommentModel apply(Comment value) {
            return new CommentModel(value);
        }
    }
}
