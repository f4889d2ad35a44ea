/*
 * Converts an AftershipDataModel to and from a Parcel, writing an identity integer first. A
 * repeated reference to one instance in the same parcel is therefore written once and restored as
 * the same object. The only field is handed to the TrackingModel wrapper's static write and read.
 * The same IdentityCollection is passed along, so nested objects share one identity space per
 * parcel operation. read must mirror write: the identity first, then the tracking payload.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AftershipDataModel$$Parcelable`(private val aftershipDataModel: AftershipDataModel) : Parcelable, ParcelWrapper<AftershipDataModel> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(aftershipDataModel, parcel, flags, IdentityCollection())
    }


    override fun getParcel() = aftershipDataModel


    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`AftershipDataModel$$Parcelable`> = object : Parcelable.Creator<`AftershipDataModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `AftershipDataModel$$Parcelable` {
                return `AftershipDataModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`AftershipDataModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(aftershipDataModel: AftershipDataModel, parcel: Parcel, flags: Int, identitesSet: IdentityCollection) {

            val identity = identitesSet.getKey(aftershipDataModel)
            // -1 means this instance has not been written yet; a known instance is written as its
            // identity alone.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identitesSet.put(aftershipDataModel))


                // The nested wrapper receives the shared collection rather than a new one. The
                // tracking field is looked up by its name string, which must match the property.
                `TrackingModel$$Parcelable`.write(InjectionUtil.getField(TrackingModel::class.java, AftershipDataModel::class.java, aftershipDataModel, "tracking"), parcel, flags, identitesSet)

            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AftershipDataModel {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved slot that is still being built cannot be returned, so a reference
                // back into it ends deserialization with an exception.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(identity) as AftershipDataModel
                }

            } else {

                // The slot is reserved before the nested read, so a cycle through the tracking
                // data hits the reserved check.
                val reservedIdentity = identityMap.reserve()


                val tracking: TrackingModel? = `TrackingModel$$Parcelable`.read(parcel, identityMap)

                val aftershipDataModel = AftershipDataModel(
                    tracking = tracking
                )


                // Both keys point at the finished object, so later identity lookups return this
                // instance.
                identityMap.put(reservedIdentity, aftershipDataModel)
                identityMap.put(identity, aftershipDataModel)
                return aftershipDataModel
            }

        }
    }

}
