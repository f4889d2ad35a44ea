package com.dranotra.ui.activity.plugin.instagram.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for IGImage. Only the url is carried.
 */
public class IGImage$$Parcelable implements Parcelable, ParcelWrapper<com.dranotra.ui.activity.plugin.instagram.objects.IGImage> {

    private com.dranotra.ui.activity.plugin.instagram.objects.IGImage image$$2;

    public static final Creator<IGImage$$Parcelable> CREATOR = new Creator<IGImage$$Parcelable>() {

        @Override
        public IGImage$$Parcelable createFromParcel(Parcel parcel) {
            return new IGImage$$Parcelable(IGImage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IGImage$$Parcelable[] newArray(int size) {
            return new IGImage$$Parcelable[size];
        }
    };

    public IGImage$$Parcelable(com.dranotra.ui.activity.plugin.instagram.objects.IGImage image$$2) {
        this.image$$2 = image$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(image$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already written to this parcel (null included) is written as its key alone;
     * otherwise a new key is followed by its fields.
     */
    public static void write(com.dranotra.ui.activity.plugin.instagram.objects.IGImage image$$3, Parcel parcel, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(image$$3);
        if(identity$$0 != -1) {
            parcel.writeInt(identity$$0);
        } else {
            parcel.writeInt(identityMap$$0.put(image$$3));
            parcel.writeString(image$$3.url);
        }
    }

    @Override
    public com.dranotra.ui.activity.plugin.instagram.objects.IGImage getParcel() {
        return image$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A filled key returns the instance already built; a key that is still only reserved means a
     * loop while building, which cannot be resolved, so it throws.
     */
    public static com.dranotra.ui.activity.plugin.instagram.objects.IGImage read(Parcel parcel, IdentityCollection identityMap$$1) {
        com.dranotra.ui.activity.plugin.instagram.objects.IGImage image$$0;
        int identity$$1 = parcel.readInt();
        if(identityMap$$1.containsKey(identity$$1)) {
            if(identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            image$$0 = (com.dranotra.ui.activity.plugin.instagram.objects.IGImage) identityMap$$1.get(identity$$1);
        } else {
            int key$$0 = identityMap$$1.reserve();
            image$$0 = new com.dranotra.ui.activity.plugin.instagram.objects.IGImage();
            identityMap$$1.put(key$$0, image$$0);
            image$$0.url = parcel.readString();
            identityMap$$1.put(identity$$1, image$$0);
        }
        return image$$0;
    }
}
