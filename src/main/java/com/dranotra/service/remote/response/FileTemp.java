/*
 * Carries a temporary file record, made of an id, a path, a creation time and an optional image
 * type, between the JSON layer, the stored entity form and Android parcels. transformEntity and
 * convertToEntity map to and from FileTempEntity and hand the nested type to ImageType's own
 * converters. writeToParcel and the Parcel constructor must keep the same field order. setRemove
 * marks a record by overwriting its id with REMOVE, while the path and date stay as they were.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranotra.data.entity.FileTempEntity;
import com.dranotra.data.entity.ImageTypeEntity;
import com.dranotra.ui.model.ImageModel;

public class FileTemp implements Parcelable {

    /**
     * Id value written by setRemove; the rest of the record is left untouched.
     */
    public static final String REMOVE = "rm";
    public static final String ORIGINAL = "_";

    @SerializedName("_id")
    private String id;
    private String path;
    private long createdDate;
    /**
     * The JSON key "size" is mapped onto this field, so the server's size object fills an
     * ImageType.
     */
    @SerializedName("size")
    private ImageType type;

    /**
     * Used by create; createdDate is left at zero and type stays null.
     */
    private FileTemp(String id, String path) {
        this(id, path, 0);
    }

    private FileTemp(String id, String path, long createdDate) {
        this.id = id;
        this.path = path;
        this.createdDate = createdDate;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, path, createdDate, then type.
     */
    protected FileTemp(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.createdDate = in.readLong();
        this.type = in.readParcelable(ImageType.class.getClassLoader());
    }

    public static FileTemp create(String id, String path) {
        return new FileTemp(id, path);
    }

    public static FileTemp transformEntity(FileTempEntity entity) {
        FileTemp fileTemp = new FileTemp(entity.getId(), entity.getPath(), entity.getCreatedDate());
        ImageTypeEntity imageEntity = entity.getType();
        // Type is set only when the entity has one, so a missing type stays null rather than
        // becoming an empty ImageType.
        if (imageEntity != null)
            fileTemp.setImageType(ImageType.transformEntity(imageEntity));

        return fileTemp;
    }

    public static FileTempEntity convertToEntity(FileTemp fileTemp) {
        // ImageType.convertToEntity returns null for a null type, so a FileTemp without a type
        // yields an entity whose type is null.
        ImageTypeEntity imageTypeEntity = ImageType.convertToEntity(fileTemp.getImageType());
        return new FileTempEntity(fileTemp.getId(), fileTemp.getPath(), fileTemp.getCreatedDate(),
                imageTypeEntity);
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public ImageModel getImageModel() {
        // Builds a new ImageModel from the path on every call.
        return new ImageModel(path);
    }

    public ImageType getImageType() {
        return type;
    }

    public void setImageType(ImageType type) {
        this.type = type;
    }

    public void setRemove() {
        this.id = REMOVE;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeLong(this.createdDate);
        // writeParcelable accepts a null type, so records made through create parcel without one.
        dest.writeParcelable(this.type, flags);
    }

    public static final Creator<FileTemp> CREATOR = new Creator<FileTemp>() {
        @Override
        public FileTemp createFromParcel(Parcel in) {
            return new FileTemp(in);
        }

        @Override
        public FileTemp[] newArray(int size) {
            return new FileTemp[size];
        }
    };
}
