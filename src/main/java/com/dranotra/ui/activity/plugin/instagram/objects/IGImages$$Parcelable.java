/*
 * Carries an IGImages across an Android Parcel using Parceler's identity scheme. Each object gets
 * an int id in an IdentityCollection, and a repeat reference writes only that id. The first
 * occurrence writes its id, then its three IGImage fields, through IGImage$$Parcelable. read
 * mirrors write field by field in the same order: thumbnail, standard resolution, low resolution.
 * Both methods must therefore change together, or every later value in the parcel shifts. CREATOR
 * starts each unparcel with a fresh collection.
 */
package com.dranotra.ui.activity.plugin.instagram.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class IGImages$$Parcelable implements Parcelable, ParcelWrapper<com.dranotra.ui.activity.plugin.instagram.objects.IGImages> {

    /**
     * The wrapped instance; getParcel returns it unchanged after unparceling.
     */
    private com.dranotra.ui.activity.plugin.instagram.objects.IGImages images$$2;

    public static final Creator<IGImages$$Parcelable> CREATOR = new Creator<IGImages$$Parcelable>() {

        @Override
        public IGImages$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel means ids are only meaningful within that one
            // parcel.
            return new IGImages$$Parcelable(IGImages$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IGImages$$Parcelable[] newArray(int size) {
            return new IGImages$$Parcelable[size];
        }
    };

    public IGImages$$Parcelable(com.dranotra.ui.activity.plugin.instagram.objects.IGImages images$$2) {
        this.images$$2 = images$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(images$$2, parcel, flags, new IdentityCollection());
    }

    public static void write(com.dranotra.ui.activity.plugin.instagram.objects.IGImages images$$3, Parcel parcel, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet written in this parcel.
        int identity$$0 = identityMap$$0.getKey(images$$3);
        if(identity$$0 != -1) {
            parcel.writeInt(identity$$0);
        } else {
            // The id is written before the fields, so a nested reference back to this object can
            // be written as that id alone.
            parcel.writeInt(identityMap$$0.put(images$$3));
            // Order here must match read exactly, because the parcel holds no field names.
            com.dranotra.ui.activity.plugin.instagram.objects.IGImage$$Parcelable.write(images$$3.thumbnail, parcel, flags, identityMap$$0);
            com.dranotra.ui.activity.plugin.instagram.objects.IGImage$$Parcelable.write(images$$3.standardResolution, parcel, flags, identityMap$$0);
            com.dranotra.ui.activity.plugin.instagram.objects.IGImage$$Parcelable.write(images$$3.lowResolution, parcel, flags, identityMap$$0);
        }
    }

    @Override
    public com.dranotra.ui.activity.plugin.instagram.objects.IGImages getParcel() {
        return images$$2;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static com.dranotra.ui.activity.plugin.instagram.objects.IGImages read(Parcel parcel, IdentityCollection identityMap$$1) {
        com.dranotra.ui.activity.plugin.instagram.objects.IGImages images$$0;
        int identity$$1 = parcel.readInt();
        if(identityMap$$1.containsKey(identity$$1)) {
            // A reserved id belongs to an object whose fields are still being read higher up the
            // chain, so the read stops with an exception.
            if(identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            images$$0 = (com.dranotra.ui.activity.plugin.instagram.objects.IGImages) identityMap$$1.get(identity$$1);
        } else {
            // The new object is registered under a reserved key before its fields are read, then
            // under the parcel's own id once all three are filled; later references to that id
            // then return this same instance.
            int key$$0 = identityMap$$1.reserve();
            images$$0 = new com.dranotra.ui.activity.plugin.instagram.objects.IGImages();
            identityMap$$1.put(key$$0, images$$0);
            images$$0.thumbnail = com.dranotra.ui.activity.plugin.instagram.objects.IGImage$$Parcelable.read(parcel, identityMap$$1);
            images$$0.standardResolution = com.dranotra.ui.activity.plugin.instagram.objects.IGImage$$Parcelable.read(parcel, identityMap$$1);
            images$$0.lowResolution = com.dranotra.ui.activity.plugin.instagram.objects.IGImage$$Parcelable.read(parcel, identityMap$$1);
            identityMap$$1.put(identity$$1, images$$0);
        }
        return images$$0;
    }
}
