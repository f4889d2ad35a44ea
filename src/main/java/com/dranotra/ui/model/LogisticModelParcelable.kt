/*
 * Wraps a LogisticModel so Android can pass it in a Parcel, using Parceler's identity scheme. Each
 * write and each read starts its own IdentityCollection. write gives the model a key and reads its
 * fields by reflection through InjectionUtil. read rebuilds the model through the constructor and
 * registers it under that key. A model met again in the same parcel travels as its key alone and
 * comes back as the same instance.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Serializes LogisticModel in a fixed order: identity, provider, fee, label, trackingNumber,
 * shippingDate, aftershipId, slug. read and write must stay in step.
 */
class `LogisticModel$$Parcelable`(private val logisticModel: LogisticModel?) : Parcelable, ParcelWrapper<LogisticModel?> {

    override fun getParcel(): LogisticModel? = logisticModel

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection is used for each top-level write, so keys are local to this
        // parcel.
        write(logisticModel, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`LogisticModel$$Parcelable`> = object : Parcelable.Creator<`LogisticModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LogisticModel$$Parcelable` {
                // Mirrors writeToParcel with its own IdentityCollection, so the keys written by
                // write are resolved afresh.
                return `LogisticModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LogisticModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: LogisticModel?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // A model already written in this parcel (null included) goes out as its key alone.
            val key = identity.getKey(`object`)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // The new key comes before the fields, so read can register the instance under the
            // same number.
            parcel.writeInt(identity.put(`object`))
            // Fields are looked up by name, so renaming a property means updating these strings.
            parcel.writeString(InjectionUtil.getField(String::class.java, LogisticModel::class.java, `object`, "provider"))
            // fee is a primitive double, so its field is fetched with the primitive class.
            parcel.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType!!, LogisticModel::class.java, `object`, "fee"))
            parcel.writeString(InjectionUtil.getField(String::class.java, LogisticModel::class.java, `object`, "label"))
            parcel.writeString(InjectionUtil.getField(String::class.java, LogisticModel::class.java, `object`, "trackingNumber"))
            // A nullable Long is written as -1 for null, or as 1 followed by the value.
            val shippingDate = InjectionUtil.getField(Long::class.javaObjectType, LogisticModel::class.java, `object`, "shippingDate")
            if (shippingDate == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(shippingDate)
            }
            parcel.writeString(InjectionUtil.getField(String::class.java, LogisticModel::class.java, `object`, "aftershipId"))
            parcel.writeString(InjectionUtil.getField(String::class.java, LogisticModel::class.java, `object`, "slug"))
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): LogisticModel? {
            val id = parcel.readInt()
            // A known id means this model was already read earlier in the parcel, and the same
            // instance is returned.
            if (identity.containsKey(id)) {
                // A reserved id belongs to a model still being built, which only a reference back
                // to itself could reach.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get<LogisticModel>(id)
            }
            // Reserved before the fields are read, so a loop through this model is caught above.
            val reservation = identity.reserve()
            val provider = parcel.readString()
            val fee = parcel.readDouble()
            val label = parcel.readString()
            val trackingNumber = parcel.readString()
            // Any negative marker is read as null; otherwise the long follows.
            val shippingDate: Long? = if (parcel.readInt() < 0) null else parcel.readLong()
            val aftershipId = parcel.readString()
            val slug = parcel.readString()
            // A null provider read from the parcel makes this throw NullPointerException.
            val instance = LogisticModel(provider!!, fee, label, trackingNumber, shippingDate, aftershipId, slug)
            // Stored under both the reservation and the written id, so later keys for this model
            // return it.
            identity.put(reservation, instance)
            identity.put(id, instance)
            return instance
        }
    }
}
