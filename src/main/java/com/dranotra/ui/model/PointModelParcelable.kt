/*
 * Wraps a PointModel so Android can pass it through a Parcel. Each instance is written as an
 * identity id followed by its fields, and an instance that appears again within one write becomes
 * a back-reference. write and read must agree on field order: id, then the Int value, then the
 * Double discount. CREATOR is the entry point Android uses to rebuild the wrapper, and it calls
 * read with a fresh IdentityCollection.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `PointModel$$Parcelable`(private val pointModel: PointModel?) : Parcelable, ParcelWrapper<PointModel> {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PointModel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `PointModel$$Parcelable` {
                return `PointModel$$Parcelable`(`PointModel$$Parcelable`.read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PointModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, _identityCollection: IdentityCollection): PointModel {
            val id = parcel.readInt()
            // An id already seen in this read returns the same instance. A reserved id that is
            // still unfilled means construction is underway, so the cycle is rejected.
            if (_identityCollection.containsKey(id)) {
                if (_identityCollection.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return _identityCollection.get(id) as PointModel
            }
            val reserve = _identityCollection.reserve()
            val point = PointModel(parcel.readInt(), parcel.readDouble())
            // The object is stored under both the reserved slot and the written id, so later
            // references to either one resolve to it.
            _identityCollection.put(reserve, point)
            _identityCollection.put(id, point);
            return point
        }

        @JvmStatic
        fun write(point: PointModel?, parcel: Parcel, flags: Int,
                  _identityCollection: IdentityCollection) {
            // A result of -1 means this instance has not been written yet with this collection.
            val id = _identityCollection.getKey(point)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(_identityCollection.put(point))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, PointModel::class.java, point, "value"))
                parcel.writeDouble(InjectionUtil.getField(Double::class.java, PointModel::class.java, point, "discount"))
            }
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each call gets a fresh collection, so identity sharing only spans one writeToParcel.
        write(pointModel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): PointModel? {
        return pointModel
    }
}
