/*
 * Writes and rebuilds a SellerHistoryViewModel through an Android Parcel as an identity key
 * followed by the state. Both entry points, writeToParcel and CREATOR.createFromParcel, create a
 * new IdentityCollection, so instance sharing holds only within one parcel operation.
 */
package com.dranotra.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler looks this wrapper up by the "$$Parcelable" suffix
class `SellerHistoryViewModel$$Parcelable`(private val model : SellerHistoryViewModel) : Parcelable, ParcelWrapper<SellerHistoryViewModel> {


    override fun getParcel(): SellerHistoryViewModel {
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
        val CREATOR: Parcelable.Creator<`SellerHistoryViewModel$$Parcelable`> = object : Parcelable.Creator<`SellerHistoryViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SellerHistoryViewModel$$Parcelable` {
                return `SellerHistoryViewModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SellerHistoryViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: SellerHistoryViewModel, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // A model already in the collection is sent as its key alone. For -1, the key from put
            // and then the state follow, in the order read consumes them.
            val identity = collection.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(collection.put(model))
                // InjectionUtil fetches the Int field by the name "state", so that string must
                // match the constructor property.
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, SellerHistoryViewModel::class.java, model, "state").toInt())
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): SellerHistoryViewModel {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A reserved key means a read of this same key is still in progress, and this loop
                // is reported with an exception.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return (collection.get(identity) as SellerHistoryViewModel)
            } else {
                // The reserved slot is filled once the model exists, and the same object is also
                // stored under the parcel key. For example, reading key k and then state 3 gives a
                // model on the completed tab, and any later k returns that model.
                val reservation = collection.reserve()
                val state = parcel.readInt()
                val model = SellerHistoryViewModel(state)
                collection.put(reservation, model)
                collection.put(identity, model)
                return model
            }
        }
    }
}
