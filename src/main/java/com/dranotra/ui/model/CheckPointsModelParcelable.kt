/*
 * Parcelable wrapper for CheckPointsModel that writes and reads its four strings in a fixed order
 * using Parceler's identity tracking. write emits a key and, for an instance not seen before in
 * this parcel, createdDate, location, tag and checkpointTime. read consumes the same sequence and
 * rebuilds the model through its constructor. Any change to field order must be made in both
 * methods together.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CheckPointsModel$$Parcelable`(private val checkPointsModel: CheckPointsModel) : Parcelable, ParcelWrapper<CheckPointsModel> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A new identity table per top-level write means repeated instances are collapsed only
        // within this parcel.
        write(checkPointsModel, parcel, i, IdentityCollection())
    }

    override fun getParcel(): CheckPointsModel {
        return checkPointsModel
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CheckPointsModel$$Parcelable`> = object : Parcelable.Creator<`CheckPointsModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CheckPointsModel$$Parcelable` {
                // Starts reading with an empty table, mirroring the fresh table used on write.
                return `CheckPointsModel$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(i: Int): Array<`CheckPointsModel$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
        @JvmStatic
        fun write(`object`: CheckPointsModel, parcel: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // -1 means the instance has not been written yet in this parcel; a repeat writes just
            // its earlier key.
            val hash: Int = identity.getKey(`object`)
            if (hash != -1) {
                parcel.writeInt(hash)
            } else {
                parcel.writeInt(identity.put(`object`))
                // Any of these strings may be null; Parcel.writeString accepts null and readString
                // returns it, so the nullable fields survive the round trip.
                parcel.writeString(InjectionUtil.getField(String::class.java, CheckPointsModel::class.java, `object`, "createdDate"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CheckPointsModel::class.java, `object`, "location"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CheckPointsModel::class.java, `object`, "tag"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CheckPointsModel::class.java, `object`, "checkpointTime"))
            }
        }
        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): CheckPointsModel {
            val key = parcel.readInt()
            if (identity.containsKey(key)) {
                // A reserved key means that object is still being built, so there is no instance
                // to return and deserialization stops.
                if (identity.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return (identity.get(key) as CheckPointsModel)
                }
            } else {
                // The slot is reserved before the fields are read, mirroring the order write used.
                val id: Int = identity.reserve()
                var `object`: CheckPointsModel
                val createdDate: String?
                val location: String?
                val tag: String?
                val checkpointTime: String?
                createdDate = parcel.readString()
                location = parcel.readString()
                tag = parcel.readString()
                checkpointTime = parcel.readString()
                `object` = CheckPointsModel(createdDate, location, tag, checkpointTime)
                // Registered under both the reserved id and the parcel key, so later references
                // with that key return this same instance.
                identity.put(id, `object`)
                identity.put(key, `object`)
                return `object`
            }
        }
    }
}
