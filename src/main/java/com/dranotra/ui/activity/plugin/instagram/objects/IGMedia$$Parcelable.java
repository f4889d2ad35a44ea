/*
 * Carries an IGMedia across an Android Parcel with the same identity-tracked layout. Each first
 * occurrence writes its id, then images, caption, the string id and user. Nested objects are
 * delegated to the matching $$Parcelable classes, which share one IdentityCollection. A user or
 * image set referenced twice in one parcel is therefore written once and read back as a single
 * shared instance. read consumes values in write's order, so any change to one needs the same
 * change in the other.
 */
package com.dranotra.ui.activity.plugin.instagram.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class IGMedia$$Parcelable implements Parcelable, ParcelWrapper<com.dranotra.ui.activity.plugin.instagram.objects.IGMedia> {

    /**
     * The wrapped media item; getParcel returns it.
     */
    private com.dranotra.ui.activity.plugin.instagram.objects.IGMedia media$$2;

    public static final Creator<IGMedia$$Parcelable> CREATOR = new Creator<IGMedia$$Parcelable>() {

        @Override
        public IGMedia$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts a fresh identity map, so ids from another parcel never match.
            return new IGMedia$$Parcelable(IGMedia$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IGMedia$$Parcelable[] newArray(int size) {
            return new IGMedia$$Parcelable[size];
        }
    };

    public IGMedia$$Parcelable(com.dranotra.ui.activity.plugin.instagram.objects.IGMedia media$$2) {
        this.media$$2 = media$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(media$$2, parcel, flags, new IdentityCollection());
    }

    public static void write(com.dranotra.ui.activity.plugin.instagram.objects.IGMedia media$$3, Parcel parcel, int flags, IdentityCollection identityMap$$0) {
        // -1 means this media item has not yet been written into the current parcel.
        int identity$$0 = identityMap$$0.getKey(media$$3);
        // A repeat reference writes only the earlier id; read resolves it to the instance already
        // built.
        if(identity$$0 != -1) {
            parcel.writeInt(identity$$0);
        } else {
            parcel.writeInt(identityMap$$0.put(media$$3));
            // Nested writes share identityMap$$0, so an IGUser that appears twice is stored once.
            com.dranotra.ui.activity.plugin.instagram.objects.IGImages$$Parcelable.write(media$$3.images, parcel, flags, identityMap$$0);
            com.dranotra.ui.activity.plugin.instagram.objects.IGCaption$$Parcelable.write(media$$3.caption, parcel, flags, identityMap$$0);
            // writeString also accepts null, and readString returns it as null.
            parcel.writeString(media$$3.id);
            com.dranotra.ui.activity.plugin.instagram.objects.IGUser$$Parcelable.write(media$$3.user, parcel, flags, identityMap$$0);
        }
    }

    @Override
    public com.dranotra.ui.activity.plugin.instagram.objects.IGMedia getParcel() {
        return media$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.dranotra.ui.activity.plugin.instagram.objects.IGMedia read(Parcel parcel, IdentityCollection identityMap$$1) {
        com.dranotra.ui.activity.plugin.instagram.objects.IGMedia media$$0;
        int identity$$1 = parcel.readInt();
        if(identityMap$$1.containsKey(identity$$1)) {
            // A reserved but unfilled id means the object is still under construction, so the
            // cycle cannot be resolved and the read aborts.
            if(identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            media$$0 = (com.dranotra.ui.activity.plugin.instagram.objects.IGMedia) identityMap$$1.get(identity$$1);
        } else {
            // The object is reserved and stored before its nested reads, so nested data that
            // points back to it is detected through the reserved key.
            int key$$0 = identityMap$$1.reserve();
            media$$0 = new com.dranotra.ui.activity.plugin.instagram.objects.IGMedia();
            identityMap$$1.put(key$$0, media$$0);
            media$$0.images = com.dranotra.ui.activity.plugin.instagram.objects.IGImages$$Parcelable.read(parcel, identityMap$$1);
            media$$0.caption = com.dranotra.ui.activity.plugin.instagram.objects.IGCaption$$Parcelable.read(parcel, identityMap$$1);
            media$$0.id = parcel.readString();
            media$$0.user = com.dranotra.ui.activity.plugin.instagram.objects.IGUser$$Parcelable.read(parcel, identityMap$$1);
            // Mapping the parcel's id only after all fields are set lets later repeat references
            // get the completed object.
            identityMap$$1.put(identity$$1, media$$0);
        }
        return media$$0;
    }
}
