/*
 * Converts an AccessModel to and from an Android Parcel field by field, in a fixed order. Each
 * object is preceded by an integer identity from an IdentityCollection. On a repeated instance,
 * write emits only that identity, and read uses it to return the instance it already built.
 * writeToParcel and CREATOR each start a fresh collection, so identities are shared only within
 * one top-level parcel operation. read must consume values in exactly the order write produces
 * them.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AccessModel$$Parcelable`(private val accessModel: AccessModel) : Parcelable, ParcelWrapper<AccessModel> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(accessModel, parcel, flags, IdentityCollection())
    }


    override fun getParcel() = accessModel


    /**
     * Zero: the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`AccessModel$$Parcelable`> = object : Parcelable.Creator<`AccessModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `AccessModel$$Parcelable` {
                return `AccessModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`AccessModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(accessModel: AccessModel, parcel: Parcel, flags: Int, identitesSet: IdentityCollection) {

            // getKey returns -1 for an object not yet written in this operation. Otherwise only
            // its identity is written and no fields, so a second reference to the same instance
            // costs one int.
            val identity = identitesSet.getKey(accessModel)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put registers the object and returns its new identity, which is written before
                // the fields so read can key the rebuilt instance by it.
                parcel.writeInt(identitesSet.put(accessModel))


                // Fields are fetched by name through reflection, so these name strings must match
                // AccessModel's property names.
                parcel.writeString(InjectionUtil.getField(String::class.java, AccessModel::class.java, accessModel, "update"))


                parcel.writeString(InjectionUtil.getField(String::class.java, AccessModel::class.java, accessModel, "create"))


                val devices = InjectionUtil.getField(MutableList::class.java, AccessModel::class.java, accessModel, "devices")
                // A null list is written as size -1; otherwise the size comes first, then each
                // element. For example, ["a", "b"] becomes 2, "a", "b", and an empty list becomes
                // just 0.
                if (devices == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(devices.size)
                    (0 until devices.size).forEach {
                        val devicesElement = devices[it] as kotlin.String?
                        parcel.writeString(devicesElement)
                    }
                }


                // Dates go through Java serialization and must be read back with readSerializable
                // in the same position.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, AccessModel::class.java, accessModel, "updatedDate"))


                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, AccessModel::class.java, accessModel, "createdDate"))


            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): AccessModel {
            val identity = parcel.readInt()
            // An identity already in the map means this object was read earlier in the same
            // parcel.
            if (identityMap.containsKey(identity)) {
                // A reserved but still unfilled slot means that object is still being built, so a
                // reference back to it cannot be satisfied.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(identity) as AccessModel
                }

            } else {

                // A slot is reserved before the fields are read, so a nested reference arriving
                // mid-construction lands on the reserved check instead of looping.
                val reservedIdentity = identityMap.reserve()


                val update: String? = parcel.readString()


                val create: String? = parcel.readString()


                var devices: MutableList<kotlin.String>? = null
                val devices_size = parcel.readInt()

                // Any negative size, written as -1 for a null list, restores null, while 0
                // restores an empty list.
                if (devices_size < 0) {
                    devices = null
                } else {
                    devices = mutableListOf<kotlin.String>()
                    (0 until devices_size).forEach {
                        devices.add(parcel.readString())
                    }
                }


                val updatedDate: Date? = parcel.readSerializable() as Date?


                val createdDate: Date? = parcel.readSerializable() as Date?

                val accessModel = AccessModel(
                    update = update,
                    create = create,
                    devices = devices,
                    updatedDate = updatedDate,
                    createdDate = createdDate
                )


                // The instance is stored under both the reserved slot and the written identity, so
                // later references by that identity return this same instance.
                identityMap.put(reservedIdentity, accessModel)
                identityMap.put(identity, accessModel)
                return accessModel
            }

        }
    }

}
