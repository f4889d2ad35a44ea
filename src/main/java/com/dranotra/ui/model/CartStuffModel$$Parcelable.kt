/*
 * Turns a CartStuffModel into Parcel data and back through the Parceler runtime, following the
 * same pattern as the cart wrapper. writeToParcel and CREATOR each start a new IdentityCollection.
 * The static write and read are also called by the CartModel wrapper with its shared collection,
 * so a stuff object repeated within one cart tree is written once. The embedded promotion is
 * passed to its own wrapper with that same collection.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CartStuffModel$$Parcelable`(private var cartStuffModel: CartStuffModel?) : Parcelable, ParcelWrapper<CartStuffModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CartStuffModel$$Parcelable`.write(this.cartStuffModel, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CartStuffModel? {
        return cartStuffModel
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        final val CREATOR: Parcelable.Creator<`CartStuffModel$$Parcelable`> = object : Parcelable.Creator<`CartStuffModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CartStuffModel$$Parcelable` {
                return `CartStuffModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CartStuffModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }


        @JvmStatic
        fun write(input: CartStuffModel?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val identity = identityCollection.getKey(input)
            // An object already written in this pass is sent as its number only.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // Registering the object before its fields are written lets a back-reference from
                // the promotion resolve to a number.
                val mapping = identityCollection.put(input)
                parcel.writeInt(mapping)
                parcel.writeString(InjectionUtil.getField(String::class.java, CartStuffModel::class.java, input, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CartStuffModel::class.java, input, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CartStuffModel::class.java, input, "stuffPath"))
                // Nullable quantity: null writes -1 alone, and a value writes 1 followed by the
                // value.
                if (InjectionUtil.getField(Int::class.javaObjectType, CartStuffModel::class.java, input, "quantity") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, CartStuffModel::class.java, input, "quantity"))
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, CartStuffModel::class.java, input, "market"))
                // The promotion is written last, so read must also read it after market.
                `PromotionModel$$Parcelable`.write(InjectionUtil.getField(PromotionModel::class.java, CartStuffModel::class.java, input, "promotion"), parcel, flags, identityCollection)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): CartStuffModel {
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // Throws when a nested object points back at a stuff object still being built,
                // because that object's constructor has not yet run.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(identity) as CartStuffModel
            } else {
                val key = identityCollection.reserve()
                val id = parcel.readString()
                val name = parcel.readString()
                val stuffPath = parcel.readString()
                // A negative marker means null with no value following; otherwise the next int is
                // read as the value.
                val quantity = if (parcel.readInt() < 0) null else parcel.readInt()
                val market = parcel.readString()
                val promotion = `PromotionModel$$Parcelable`.read(parcel, identityCollection)
                // id, name and stuffPath are non-null in the constructor, so a null string read
                // for any of them throws here.
                val wrapped = CartStuffModel(id!!, name!!, stuffPath!!, quantity, market, promotion)
                identityCollection.put(key, wrapped)
                // Maps both the reserved slot and the parcel's number to the finished object, so
                // later references resolve to it.
                identityCollection.put(identity, wrapped)
                return wrapped
            }
        }
    }
}
