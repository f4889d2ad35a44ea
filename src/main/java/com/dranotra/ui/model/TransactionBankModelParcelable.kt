/*
 * Wraps a TransactionBankModel for passing through an Android Parcel. writeToParcel and CREATOR
 * each open a fresh IdentityCollection and delegate to the companion's write and read. An instance
 * repeated within one parcel operation is therefore written once and afterwards referenced only by
 * its integer key. read must consume values in the order write emits them: key, id, label, name,
 * checked.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TransactionBankModel$$Parcelable`(private val transactionBankModel: TransactionBankModel) : Parcelable, ParcelWrapper<TransactionBankModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(transactionBankModel, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): TransactionBankModel {
        return transactionBankModel
    }

    override fun describeContents(): Int = 0


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`TransactionBankModel$$Parcelable`> = object : Parcelable.Creator<`TransactionBankModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TransactionBankModel$$Parcelable` {
                return `TransactionBankModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TransactionBankModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: TransactionBankModel, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // -1 from getKey means the object is not yet written; otherwise only the existing key
            // is emitted and read returns the cached instance.
            val nextId = identity.getKey(`object`)
            if (nextId != -1) {
                parcel.writeInt(nextId)
            } else {
                // The new key goes first so read can register the rebuilt instance under it.
                parcel.writeInt(identity.put(`object`))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, TransactionBankModel::class.java, `object`, "id"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, TransactionBankModel::class.java, `object`, "label"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, TransactionBankModel::class.java, `object`, "name"))
                // The Boolean goes out as an int, true as 1 and false as 0.
                parcel.writeInt(if (InjectionUtil.getField<Boolean>(java.lang.Boolean.TYPE, TransactionBankModel::class.java, `object`, "checked"))  1 else 0)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): TransactionBankModel {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved but unfilled key belongs to an instance still under construction,
                // which the constructor cannot complete, so reading stops with an exception.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as TransactionBankModel
            }
            // Claim the slot before reading fields; it is filled once the instance exists.
            val realReserve = identity.reserve()
            val id1 = parcel.readString()
            val label = parcel.readString()
            val name = parcel.readString()
            // Only 1 reads back as true; 0 or any other int gives false.
            val checked = 1 == parcel.readInt()
            val instance = TransactionBankModel(id1, label, name, checked)
            identity.put(realReserve, instance)
            // Also map the parcel's key, so later references to it resolve to this instance.
            identity.put(id, instance)
            return instance
        }
    }
}
