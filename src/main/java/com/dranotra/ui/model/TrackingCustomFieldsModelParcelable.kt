/*
 * Converts a TrackingCustomFieldsModel to and from an Android Parcel as a key followed by
 * productPrice and productName, in that order. A shared IdentityCollection lets write emit only
 * the key for an instance it has already written in the same pass, and lets read return the object
 * built earlier for that key. Both fields are nullable, so they are written and read as plain
 * strings, with no markers or !! checks.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil.getField
import org.parceler.ParcelWrapper

class `TrackingCustomFieldsModel$$Parcelable`(
    private val trackingCustomFieldsModel: TrackingCustomFieldsModel)
    : Parcelable, ParcelWrapper<TrackingCustomFieldsModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(trackingCustomFieldsModel, parcel, flags, org.parceler.IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): TrackingCustomFieldsModel {
        return trackingCustomFieldsModel
    }

    companion object {

        @JvmStatic
        fun write(trackingCustomFieldsModel: TrackingCustomFieldsModel, parcel: Parcel, flags: Int, identity: org.parceler.IdentityCollection) {
            // A result other than -1 is the key this instance was given when it was first written,
            // so its fields are skipped.
            val id = identity.getKey(trackingCustomFieldsModel)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            val mapId = identity.put(trackingCustomFieldsModel)
            parcel.writeInt(mapId)
            parcel.writeString(getField(String::class.java, TrackingCustomFieldsModel::class.java, trackingCustomFieldsModel, "productPrice"))
            parcel.writeString(getField(String::class.java, TrackingCustomFieldsModel::class.java, trackingCustomFieldsModel, "productName"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`TrackingCustomFieldsModel$$Parcelable`> = object : Parcelable.Creator<`TrackingCustomFieldsModel$$Parcelable`> {
            override fun newArray(size: Int): Array<`TrackingCustomFieldsModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `TrackingCustomFieldsModel$$Parcelable` {
                return `TrackingCustomFieldsModel$$Parcelable`(read(parcel, org.parceler.IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: org.parceler.IdentityCollection): TrackingCustomFieldsModel {
            val id = parcel.readInt()

            val entity: TrackingCustomFieldsModel

            // A key that is known and reserved means the object is still under construction
            // earlier in this read, which is a loop that cannot be resolved; a key that is known
            // but not reserved returns the cached object.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id))
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    return identity.get(id) as TrackingCustomFieldsModel
            } else {
                val reservedId = identity.reserve()

                val productPrice = parcel.readString()
                val productName = parcel.readString()
                entity = TrackingCustomFieldsModel(productPrice, productName)

                identity.put(reservedId, entity)
                // The entity is stored under both keys so that any later reference in the same
                // Parcel resolves to this same instance.
                identity.put(id, entity)
            }

            return entity
        }
    }
}
