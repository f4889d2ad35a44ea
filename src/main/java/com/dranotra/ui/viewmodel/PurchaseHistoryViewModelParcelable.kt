/*
 * Carries a PurchaseHistoryViewModel through an Android Parcel as two ints: an identity key, then
 * the state. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * companion write and read, which must use the same int order. Within one call, the collection
 * lets an instance seen twice be sent as its key alone and read back as the same object.
 */
package com.dranotra.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler looks this wrapper up by the "$$Parcelable" suffix
class `PurchaseHistoryViewModel$$Parcelable`(private val model : PurchaseHistoryViewModel) : Parcelable, ParcelWrapper<PurchaseHistoryViewModel> {


    override fun getParcel(): PurchaseHistoryViewModel {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(this.model, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PurchaseHistoryViewModel$$Parcelable`> = object : Parcelable.Creator<`PurchaseHistoryViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `PurchaseHistoryViewModel$$Parcelable` {
                return `PurchaseHistoryViewModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PurchaseHistoryViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: PurchaseHistoryViewModel, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for a model not yet in this collection, and a model it already holds
            // is written as its key with no state after it.
            val identity = collection.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(collection.put(model))
                // The state is read reflectively from the field named "state", so renaming that
                // property breaks writing. For example, a model on tab 2 writes the new key
                // followed by 2.
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, PurchaseHistoryViewModel::class.java, model, "state").toInt())
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): PurchaseHistoryViewModel {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A key that is only reserved belongs to an instance still being built further up
                // this read, so the read stops with an exception instead of returning an
                // unfinished object.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return (collection.get(identity) as PurchaseHistoryViewModel)
            } else {
                // Reserving before reading the state marks this instance as under construction.
                // The finished model is then stored under both the reservation and the parcel key,
                // so later occurrences of that key return this same object.
                val reservation = collection.reserve()
                val state = parcel.readInt()
                val model = PurchaseHistoryViewModel(state)
                collection.put(reservation, model)
                collection.put(identity, model)
                return model
            }
        }
    }
}
