/*
 * Lets an IGCaption travel in a Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write and read. Those take a caller's collection, so an
 * object met twice in one parcel is stored once. On the wire a caption is an int key, followed by
 * its text only on first appearance.
 */
package com.dranotra.ui.activity.plugin.instagram.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for IGCaption. Only the text is carried.
 */
public class IGCaption$$Parcelable implements Parcelable, ParcelWrapper<com.dranotra.ui.activity.plugin.instagram.objects.IGCaption> {

    private com.dranotra.ui.activity.plugin.instagram.objects.IGCaption caption$$2;

    public static final Creator<IGCaption$$Parcelable> CREATOR = new Creator<IGCaption$$Parcelable>() {

        @Override
        public IGCaption$$Parcelable createFromParcel(Parcel parcel) {
            // The reader's collection starts empty like the writer's, so the keys read back match
            // those written.
            return new IGCaption$$Parcelable(IGCaption$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IGCaption$$Parcelable[] newArray(int size) {
            return new IGCaption$$Parcelable[size];
        }
    };

    public IGCaption$$Parcelable(com.dranotra.ui.activity.plugin.instagram.objects.IGCaption caption$$2) {
        this.caption$$2 = caption$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(caption$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already written to this parcel (null included) is written as its key alone;
     * otherwise a new key is followed by its fields.
     */
    public static void write(com.dranotra.ui.activity.plugin.instagram.objects.IGCaption caption$$3, Parcel parcel, int flags, IdentityCollection identityMap$$0) {
        // -1 means not yet seen; writing caption A twice gives key k with its text, then k alone.
        int identity$$0 = identityMap$$0.getKey(caption$$3);
        if(identity$$0 != -1) {
            parcel.writeInt(identity$$0);
        } else {
            // The object is recorded before its fields, so any later reference to it finds the
            // key.
            parcel.writeInt(identityMap$$0.put(caption$$3));
            // writeString accepts null, and readString gives null back.
            parcel.writeString(caption$$3.text);
        }
    }

    @Override
    public com.dranotra.ui.activity.plugin.instagram.objects.IGCaption getParcel() {
        return caption$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A filled key returns the instance already built; a key that is still only reserved means a
     * loop while building, which cannot be resolved, so it throws.
     */
    public static com.dranotra.ui.activity.plugin.instagram.objects.IGCaption read(Parcel parcel, IdentityCollection identityMap$$1) {
        com.dranotra.ui.activity.plugin.instagram.objects.IGCaption caption$$0;
        int identity$$1 = parcel.readInt();
        if(identityMap$$1.containsKey(identity$$1)) {
            if(identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the same instance, so two references written as one object stay one object
            // after reading.
            caption$$0 = (com.dranotra.ui.activity.plugin.instagram.objects.IGCaption) identityMap$$1.get(identity$$1);
        } else {
            int key$$0 = identityMap$$1.reserve();
            caption$$0 = new com.dranotra.ui.activity.plugin.instagram.objects.IGCaption();
            // Stored before the text is read, then again under the parcel's key, so later reads of
            // that key in this collection return this object.
            identityMap$$1.put(key$$0, caption$$0);
            caption$$0.text = parcel.readString();
            identityMap$$1.put(identity$$1, caption$$0);
        }
        return caption$$0;
    }
}
