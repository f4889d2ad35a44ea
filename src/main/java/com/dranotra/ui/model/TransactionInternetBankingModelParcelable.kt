/*
 * Lets a TransactionInternetBankingModel travel in an Android Parcel by writing and reading its
 * six string fields in a fixed order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read pair. Callers that already hold a
 * collection can call that pair directly. Each instance is written as an int key first, and an
 * instance already in the collection is written as that key alone. Because of this, read must take
 * the fields in exactly the order write produced them.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TransactionInternetBankingModel$$Parcelable`(
        private val model: TransactionInternetBankingModel?) : Parcelable, ParcelWrapper<TransactionInternetBankingModel> {
    override fun getParcel(): TransactionInternetBankingModel? = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `TransactionInternetBankingModel$$Parcelable`.write(model, dest, flags, IdentityCollection())
    }

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<`TransactionInternetBankingModel$$Parcelable`> = object : Parcelable.Creator<`TransactionInternetBankingModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `TransactionInternetBankingModel$$Parcelable`? =
                    `TransactionInternetBankingModel$$Parcelable`(`TransactionInternetBankingModel$$Parcelable`.read(source, IdentityCollection()))

            override fun newArray(size: Int): Array<`TransactionInternetBankingModel$$Parcelable`?> = arrayOfNulls(size)
        }

        /**
         * Callers that pass one shared IdentityCollection get a single key for repeated references
         * to the same instance.
         */
        @JvmStatic
        fun write(model: TransactionInternetBankingModel?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A result of -1 means the model is not yet recorded. Any other value is a
            // back-reference, so only the key is written and the fields are skipped.
            val id = identityCollection.getKey(model)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The new key goes out before the fields, so read can register the rebuilt
                // instance under that same key.
                dest.writeInt(identityCollection.put(model))
                // Fields are pulled reflectively by name. Their order here must match the
                // constructor arguments in read: id, groupOrderId, authorizeUri, failureCode,
                // failureMessage, status.
                dest.writeString(InjectionUtil.getField(String::class.java, TransactionInternetBankingModel::class.java, model, "id"))
                dest.writeString(InjectionUtil.getField(String::class.java, TransactionInternetBankingModel::class.java, model, "groupOrderId"))
                dest.writeString(InjectionUtil.getField(String::class.java, TransactionInternetBankingModel::class.java, model, "authorizeUri"))
                dest.writeString(InjectionUtil.getField(String::class.java, TransactionInternetBankingModel::class.java, model, "failureCode"))
                dest.writeString(InjectionUtil.getField(String::class.java, TransactionInternetBankingModel::class.java, model, "failureMessage"))
                dest.writeString(InjectionUtil.getField(String::class.java, TransactionInternetBankingModel::class.java, model, "status"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): TransactionInternetBankingModel? {
            // This `id` is the identity key from write, not the model's `id` field.
            val id = parcel.readInt()
            // A known key is a back-reference. If that key is still only reserved, the instance it
            // points to is still being built, so the reference cannot be resolved.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(id) as TransactionInternetBankingModel?
            }
            // A placeholder is reserved before the fields are read, so a loop back to this
            // instance during construction hits the reserved check above.
            val reservedId = identityCollection.reserve()
            val model = TransactionInternetBankingModel(
                    id = parcel.readString(),
                    groupOrderId = parcel.readString(),
                    authorizeUri = parcel.readString(),
                    failureCode = parcel.readString(),
                    failureMessage = parcel.readString(),
                    status = parcel.readString())
            identityCollection.put(reservedId, model)
            // Registering under the written key lets later back-references in the same parcel
            // resolve to this same object.
            identityCollection.put(id, model)
            return model
        }
    }
}
