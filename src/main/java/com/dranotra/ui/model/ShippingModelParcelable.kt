/*
 * Wraps a ShippingModel as an Android Parcelable, writing its seven string fields to a Parcel and
 * rebuilding the model from them. write and read share an IdentityCollection, so an instance met
 * twice in one pass is stored once and then referred to by its key. read must take the fields in
 * the exact order write puts them: id, name, address, city, postalCode, email, tel.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ShippingModel$$Parcelable`(
    private val shippingModel: ShippingModel)
    : Parcelable, ParcelWrapper<ShippingModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(shippingModel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): ShippingModel {
        return shippingModel
    }

    companion object {

        @JvmStatic
        fun write(shippingModel: ShippingModel, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // A key other than -1 means this instance was already written in this pass, so only
            // that key goes out and none of its fields are written.
            val id = identity.getKey(shippingModel)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            // Registering the instance before its fields are written gives any later reference to
            // it in the same pass a key to point back to.
            val mapId = identity.put(shippingModel)
            parcel.writeInt(mapId)

            // Fields are fetched by their string names, so these names must match the
            // ShippingModel property names.
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "id"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "name"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "address"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "city"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "postalCode"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "email"))
            parcel.writeString(InjectionUtil.getField(String::class.java, ShippingModel::class.java, shippingModel, "tel"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`ShippingModel$$Parcelable`> = object : Parcelable.Creator<`ShippingModel$$Parcelable`> {
            override fun newArray(size: Int): Array<`ShippingModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `ShippingModel$$Parcelable` {
                return `ShippingModel$$Parcelable`(read(parcel, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): ShippingModel {
            val id = parcel.readInt()

            val entity: ShippingModel

            // A reserved key means this object is still being built further up the same read, and
            // a constructor-based build cannot resolve that loop, so it throws.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    return identity.get(id) as ShippingModel
            } else {
                val reservedId = identity.reserve()

                val shippingId = parcel.readString()
                val name = parcel.readString()
                val address = parcel.readString()
                val city = parcel.readString()
                val postalCode = parcel.readString()
                val email = parcel.readString()
                val tel = parcel.readString()
                // Every field but id is non-null in ShippingModel, so a null string read for any
                // of them makes the !! throw.
                entity = ShippingModel(shippingId, name!!, address!!, city!!, postalCode!!, email!!, tel!!)

                identity.put(reservedId, entity)
                identity.put(id, entity)
            }

            return entity
        }
    }
}
