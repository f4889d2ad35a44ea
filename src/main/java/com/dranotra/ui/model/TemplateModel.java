/*
 * Carries four ints as a Parcelable value: a position, an item count, a layoutResId and an
 * indicatorResId. The class has no setters, so outside parceling the values come only from the
 * constructor. writeToParcel and readFromParcel move the four ints in one fixed order.
 */
package com.dranotra.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateModel implements Parcelable {

    public static final Parcelable.Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }

        @Override
        public TemplateModel createFromParcel(Parcel source) {
            return new TemplateModel(source);
        }
    };

    private int position;
    private int itemCount;
    private int layoutResId;
    private int indicatorResId;

    public TemplateModel(int position, int itemCount, int layoutResId, int indicatorResId) {
        this.position = position;
        this.itemCount = itemCount;
        this.layoutResId = layoutResId;
        this.indicatorResId = indicatorResId;
    }

    /**
     * Needs no defaults first, because all four fields are primitives and readFromParcel assigns
     * every one of them.
     */
    private TemplateModel(Parcel in) {
        readFromParcel(in);
    }

    public int getPosition() {
        return position;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getIndicatorResId() {
        return indicatorResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes position, itemCount, layoutResId and indicatorResId in that order. readFromParcel
        // reads them back by position, so reordering either method swaps values.
        dest.writeInt(position);
        dest.writeInt(itemCount);
        dest.writeInt(layoutResId);
        dest.writeInt(indicatorResId);
    }

    /**
     * This method is public, so calling it on an existing instance overwrites all four fields with
     * the next four ints in the parcel.
     */
    public void readFromParcel(Parcel in) {
        position = in.readInt();
        itemCount = in.readInt();
        layoutResId = in.readInt();
        indicatorResId = in.readInt();
    }
}
