/*
 * Describes an image category by name together with its pixel width and height. The public
 * constructor derives the size from the name through setWidthHeight. Entity and parcel restores
 * take width and height as stored, so those values can differ from the table. convertToEntity
 * accepts null and passes it through, while transformEntity expects a non-null entity.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotra.data.entity.ImageTypeEntity;

public class ImageType implements Parcelable {

    public static final String THUMBNAIL = "thumbnail";
    public static final String USER_AVATAR = "user";
    public static final String SHOP_LOGO = "shopLogo";
    public static final String SHOP_BRAND = "shopBrand";
    public static final String SHOP_COVER = "shopCover";
    public static final String FEED = "feed";
    public static final String STUFF = "stuff";
    public static final String MESSAGE = "message";
    public static final String TMP = "fileTmp";

    private String type;
    private int width;
    private int height;

    /**
     * A null type throws NullPointerException, because a switch on a String dereferences it. An
     * unknown name leaves width and height at 0.
     */
    public ImageType(String type) {
        this.type = type;
        setWidthHeight(type);
    }

    /**
     * type stays null here; transformEntity assigns it straight afterwards.
     */
    private ImageType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected ImageType(Parcel in) {
        this.type = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static ImageType transformEntity(ImageTypeEntity entity) {
        // Uses the entity's stored dimensions rather than the table in setWidthHeight.
        ImageType imageType = new ImageType(entity.getWidth(), entity.getHeight());
        imageType.type = entity.getType();
        return imageType;
    }

    public static ImageTypeEntity convertToEntity(ImageType imageType) {
        if (imageType != null)
            return new ImageTypeEntity(imageType.getWidth(), imageType.getHeight(),
                    imageType.getType());
        return null;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private void setWidthHeight(String type) {
        // For FEED, width and height both become 640, and TMP and MESSAGE reach the same values
        // through fall-through. There is no default branch, so names outside these constants keep
        // the zero values from field initialization.
        switch (type) {
            case STUFF:
                this.width = 960;
                this.height = 960;
                break;
            case TMP:
            case FEED:
            case MESSAGE:
                this.width = 640;
                this.height = 640;
                break;
            case SHOP_COVER:
            case SHOP_BRAND:
                this.width = 480;
                this.height = 480;
                break;
            case SHOP_LOGO:
            case USER_AVATAR:
                this.width = 240;
                this.height = 240;
                break;
            case THUMBNAIL:
                this.width = 160;
                this.height = 160;
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order type, width, height must match the Parcel constructor.
        dest.writeString(this.type);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Creator<ImageType> CREATOR = new Creator<ImageType>() {
        @Override
        public ImageType createFromParcel(Parcel in) {
            return new ImageType(in);
        }

        @Override
        public ImageType[] newArray(int size) {
            return new ImageType[size];
        }
    };
}
