/*
 * Wraps a ReceiptModel for Parcel transport. write emits an identity id, then the four strings,
 * the Float amount and the Long transferDate. read rebuilds the model from that same order using
 * named arguments. Because the Parcel carries no field names, any change to the field order or
 * types on one side must be mirrored on the other. CREATOR rebuilds the wrapper with a fresh
 * IdentityCollection.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `ReceiptModel$$Parcelable`(private val receiptModel: ReceiptModel?) : Parcelable, ParcelWrapper<ReceiptModel> {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`ReceiptModel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `ReceiptModel$$Parcelable` {
                return `ReceiptModel$$Parcelable`(`ReceiptModel$$Parcelable`.read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ReceiptModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, _identityCollection: IdentityCollection): ReceiptModel {
            val id = parcel.readInt()
            // A previously read id returns the shared instance. A reserved id means the object is
            // still being built, so a loop is reported.
            if (_identityCollection.containsKey(id)) {
                if (_identityCollection.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return _identityCollection.get(id) as ReceiptModel
            }
            val reserve = _identityCollection.reserve()
            val article = ReceiptModel(
                fromBankAccountNo = parcel.readString(),
                fromBankId = parcel.readString()!!,
                toBankId = parcel.readString()!!,
                path = parcel.readString()!!,
                amount = parcel.readFloat(),
                transferDate = parcel.readLong()
            )
            // The receipt is stored under both the reserve and the id, so either lookup finds it.
            _identityCollection.put(reserve, article)
            _identityCollection.put(id, article);
            return article
        }

        @JvmStatic
        fun write(receiptModel: ReceiptModel?, parcel: Parcel, flags: Int,
                  _identityCollection: IdentityCollection) {
            // A result of -1 means the receipt has not been written with this collection yet;
            // otherwise only the id is emitted.
            val id = _identityCollection.getKey(receiptModel)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(_identityCollection.put(receiptModel))
                parcel.writeString(InjectionUtil.getField(String::class.java, ReceiptModel::class.java, receiptModel, "fromBankAccountNo"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ReceiptModel::class.java, receiptModel, "fromBankId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ReceiptModel::class.java, receiptModel, "toBankId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ReceiptModel::class.java, receiptModel, "path"))
                parcel.writeFloat(InjectionUtil.getField(Float::class.java, ReceiptModel::class.java, receiptModel, "amount"))
                parcel.writeLong(InjectionUtil.getField(Long::class.java, ReceiptModel::class.java, receiptModel, "transferDate"))
            }
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh collection per writeToParcel limits back-references to this one write.
        write(receiptModel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): ReceiptModel? {
        return receiptModel
    }
}
