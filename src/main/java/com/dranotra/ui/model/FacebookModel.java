/*
 * Carries an id, token, email and enabled flag, built from a FacebookEntity or from given values,
 * and passes them between components as a Parcelable. transformEntity is the way in from an entity
 * and turns a null entity into a null model. The enabled flag has no setter: it comes from the
 * entity or a parcel. The no-argument and three-argument constructors leave it false.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dranotra.data.entity.FacebookEntity;

public class FacebookModel implements Parcelable {

    public static final String NAME_SPACE = "com.fill8.dranotra.model.FacebookModel";

    private String id;
    private String token;
    private String email;
    private boolean enable;

    public FacebookModel() {
    }

    public FacebookModel(String id, String token, String email) {
        this.id = id;
        this.token = token;
        this.email = email;
    }

    private FacebookModel(@NonNull FacebookEntity entity) {
        this(entity.getId(), entity.getToken(), entity.getEmail());
        this.enable = entity.getEnable();
    }

    /**
     * Fields start at Java defaults and are then filled by readFromParcel, which reads in
     * writeToParcel's order.
     */
    private FacebookModel(@NonNull Parcel source) {
        readFromParcel(source);
    }


    public static FacebookModel transformEntity(FacebookEntity entity) {
        return entity != null ? new FacebookModel(entity) : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.token);
        dest.writeString(this.email);
        // Stores true as 1 and false as 0. readFromParcel treats only 1 as true, so any other
        // value reads as false.
        dest.writeInt(this.enable ? 1 : 0);
    }

    private void readFromParcel(@NonNull Parcel source) {
        this.id = source.readString();
        this.token = source.readString();
        this.email = source.readString();
        this.enable = source.readInt() == 1;
    }

    public static final Parcelable.Creator<FacebookModel> CREATOR =
            new Parcelable.Creator<FacebookModel>() {

        @NonNull
        @Override
        public FacebookModel[] newArray(int size) {
            return new FacebookModel[size];
        }

        @NonNull
        @Override
        public FacebookModel createFromParcel(@NonNull Parcel source) {
            return new FacebookModel(source);
        }

    };
}
