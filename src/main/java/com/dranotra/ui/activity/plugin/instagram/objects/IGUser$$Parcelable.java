package com.dranotra.ui.activity.plugin.instagram.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for IGUser. Only the username is carried.
 */
public class IGUser$$Parcelable implements Parcelable, ParcelWrapper<com.dranotra.ui.activity.plugin.instagram.objects.IGUser> {

    private com.dranotra.ui.activity.plugin.instagram.objects.IGUser user$$2;

    public static final Creator<IGUser$$Parcelable> CREATOR = new Creator<IGUser$$Parcelable>() {

        @Override
        public IGUser$$Parcelable createFromParcel(Parcel parcel) {
            return new IGUser$$Parcelable(IGUser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IGUser$$Parcelable[] newArray(int size) {
            return new IGUser$$Parcelable[size];
        }
    };

    public IGUser$$Parcelable(com.dranotra.ui.activity.plugin.instagram.objects.IGUser user$$2) {
        this.user$$2 = user$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(user$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already written to this parcel (null included) is written as its key alone;
     * otherwise a new key is followed by its fields.
     */
    public static void write(com.dranotra.ui.activity.plugin.instagram.objects.IGUser user$$3, Parcel parcel, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(user$$3);
        if(identity$$0 != -1) {
            parcel.writeInt(identity$$0);
        } else {
            parcel.writeInt(identityMap$$0.put(user$$3));
            parcel.writeString(user$$3.username);
        }
    }

    @Override
    public com.dranotra.ui.activity.plugin.instagram.objects.IGUser getParcel() {
        return user$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A filled key returns the instance already built; a key that is still only reserved means a
     * loop while building, which cannot be resolved, so it throws.
     */
    public static com.dranotra.ui.activity.plugin.instagram.objects.IGUser read(Parcel parcel, IdentityCollection identityMap$$1) {
        com.dranotra.ui.activity.plugin.instagram.objects.IGUser user$$0;
        int identity$$1 = parcel.readInt();
        if(identityMap$$1.containsKey(identity$$1)) {
            if(identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            user$$0 = (com.dranotra.ui.activity.plugin.instagram.objects.IGUser) identityMap$$1.get(identity$$1);
        } else {
            int key$$0 = identityMap$$1.reserve();
            user$$0 = new com.dranotra.ui.activity.plugin.instagram.objects.IGUser();
            identityMap$$1.put(key$$0, user$$0);
            user$$0.username = parcel.readString();
            identityMap$$1.put(identity$$1, user$$0);
        }
        return user$$0;
    }
}
