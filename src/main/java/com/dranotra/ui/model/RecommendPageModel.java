/*
 * Describes one recommend page entry: a RecommendType plus up to three resource ids for icon,
 * header and title, with -1 marking an id that was not given. The shorter constructors fill the
 * missing ids with -1 and delegate to the four-argument one. The enum is parcelled as a
 * Serializable and the three ints follow in a fixed order that readFromParcel reads back.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendPageModel implements Parcelable {

    public static final String TAG = "com.dranotra.ui.model.RecommendPageModel";

    public static enum RecommendType {
        STYLE,
        EVENTS,
        ITEM,
        SHOP,
        COLLECTION,
        FREE_GIFT
    }

    private RecommendType type;
    private int iconResId;
    private int headerResId;
    private int titleResId;

    /**
     * Icon-only form: new RecommendPageModel(STYLE, icon) leaves header and title at -1.
     */
    public RecommendPageModel(RecommendType type, int iconResId) {
        this(type, iconResId, -1, -1);
    }

    /**
     * Header-and-title form with no icon, so iconResId is -1.
     */
    public RecommendPageModel(RecommendType type, int headerResId, int titleResId) {
        this(type, -1, headerResId, titleResId);
    }

    public RecommendPageModel(RecommendType type, int iconResId, int headerResId, int titleResId) {
        this.type = type;
        this.iconResId = iconResId;
        this.headerResId = headerResId;
        this.titleResId = titleResId;
    }

    private RecommendPageModel(final Parcel in) {
        readFromParcel(in);
    }

    public RecommendType getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getHeaderResId() {
        return headerResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public static final Creator<RecommendPageModel> CREATOR = new Creator<RecommendPageModel>() {
        public RecommendPageModel createFromParcel(final Parcel in) {
            return new RecommendPageModel(in);
        }

        public RecommendPageModel[] newArray(final int size) {
            return new RecommendPageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // writeSerializable stores the enum constant; readFromParcel casts it back to
        // RecommendType before reading the ints in this same order.
        out.writeSerializable(type);
        out.writeInt(iconResId);
        out.writeInt(headerResId);
        out.writeInt(titleResId);
    }

    public void readFromParcel(final Parcel in) {
        this.type = (RecommendType) in.readSerializable();
        this.iconResId = in.readInt();
        this.headerResId = in.readInt();
        this.titleResId = in.readInt();
    }
}
