/*
 * Converts a SubCategoryModel to and from an Android Parcel, using one IdentityCollection per pass
 * so that a repeated instance is written once and later referred to by its key. The nullable Int
 * and Long are each preceded by a marker int, -1 for null and 1 for present. read must consume
 * exactly the sequence that write produces.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil.getField

class `SubCategoryModel$$Parcelable`(private val subCategoryModel: SubCategoryModel)
    : Parcelable, org.parceler.ParcelWrapper<SubCategoryModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(subCategoryModel, parcel, flags, org.parceler.IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): SubCategoryModel {
        return subCategoryModel
    }

    companion object {

        @JvmStatic
        fun write(subCategoryModel: SubCategoryModel, parcel: Parcel, flags: Int, identity: org.parceler.IdentityCollection) {
            // A result of -1 means the instance has not been written in this pass; any other value
            // is the key to emit instead of the fields.
            val id = identity.getKey(subCategoryModel)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            val mapId = identity.put(subCategoryModel)
            parcel.writeInt(mapId)
            parcel.writeString(getField(String::class.java, SubCategoryModel::class.java, subCategoryModel, "name"))
            parcel.writeString(getField(String::class.java, SubCategoryModel::class.java, subCategoryModel, "label"))
            // When order is 7, the Parcel gets 1 and then 7; when it is null, the Parcel gets only
            // -1, so the reader knows whether a second int follows.
            if (getField(Integer::class.java, SubCategoryModel::class.java, subCategoryModel, "order") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(getField(Integer::class.java, SubCategoryModel::class.java, subCategoryModel, "order")!!.toInt())
            }
            parcel.writeString(getField(String::class.java, SubCategoryModel::class.java, subCategoryModel, "status"))
            // This uses the same marker scheme as order, but the value after the 1 is written with
            // writeLong, so read must use readLong.
            if (getField(java.lang.Long::class.java, SubCategoryModel::class.java, subCategoryModel, "createdDate") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(getField(java.lang.Long::class.java, SubCategoryModel::class.java, subCategoryModel, "createdDate")!!.toLong())
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SubCategoryModel$$Parcelable`> = object : Parcelable.Creator<`SubCategoryModel$$Parcelable`> {
            override fun newArray(size: Int): Array<`SubCategoryModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `SubCategoryModel$$Parcelable` {
                return `SubCategoryModel$$Parcelable`(read(parcel, org.parceler.IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: org.parceler.IdentityCollection): SubCategoryModel {
            val id = parcel.readInt()

            val entity: SubCategoryModel

            if (identity.containsKey(id)) {
                // A key that is only reserved points back to an object that has not been
                // constructed yet.
                if (identity.isReserved(id))
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    return identity.get(id) as SubCategoryModel
            } else {
                // Reserving a key before the fields are read marks this object as in progress, so
                // a back-reference to it is caught above.
                val reservedId = identity.reserve()

                val name = parcel.readString()
                val label = parcel.readString()
                // A negative marker means the nullable value was written as null
                val order = if (parcel.readInt() < 0) null else parcel.readInt()
                val status = parcel.readString()
                // The first readInt consumes the marker, and the long is read only when that
                // marker is not negative; for example, -1 yields null, while 1 followed by 42L
                // yields 42.
                val createdDate = if (parcel.readInt() < 0) null else parcel.readLong()
                entity = SubCategoryModel(name!!, label!!, order, status, createdDate)

                // The entity is stored under both the reserved key and the key read from the
                // Parcel, so later references through either key resolve to it.
                identity.put(reservedId, entity)
                identity.put(id, entity)
            }

            return entity
        }
    }
}
