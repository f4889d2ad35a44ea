/*
 * Turns a CartModel into Parcel data and back for Android's Parcelable mechanism, using the
 * Parceler runtime. The wrapper instance only holds the model. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass control to the static write and read, which must walk
 * the fields in exactly the same order. Nested seller and stuff objects go through their own
 * wrappers with the same IdentityCollection. An object met twice in one tree is therefore written
 * once and later referred to by its number.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the model to be parceled; getParcel hands it back unchanged, including when it is null.
 */
class `CartModel$$Parcelable`(private var cartModel: CartModel?) : Parcelable, ParcelWrapper<CartModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CartModel$$Parcelable`.write(this.cartModel, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CartModel? {
        return cartModel
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up a static CREATOR field on Parcelable classes, and JvmField exposes this
         * property as that field rather than behind a getter.
         */
        @JvmField
        @Suppress("UNUSED")
        final val CREATOR: Parcelable.Creator<`CartModel$$Parcelable`> = object : Parcelable.Creator<`CartModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CartModel$$Parcelable` {
                return `CartModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CartModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }


        @JvmStatic
        fun write(input: CartModel?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet written in this pass. Otherwise only its
            // number goes out, and read returns the instance it has already rebuilt.
            val identity = identityCollection.getKey(input)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // Registers the object before its fields are written, so a nested reference back
                // to it is written as a number instead of recursing.
                val mapping = identityCollection.put(input)
                parcel.writeInt(mapping)
                parcel.writeString(InjectionUtil.getField(String::class.java, CartModel::class.java, input, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CartModel::class.java, input, "userId"))
                `CartUserModel$$Parcelable`.write(InjectionUtil.getField(CartUserModel::class.java, CartModel::class.java, input, "seller"), parcel, flags, identityCollection)
                `CartStuffModel$$Parcelable`.write(InjectionUtil.getField(CartStuffModel::class.java, CartModel::class.java, input, "stuff"), parcel, flags, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, CartModel::class.java, input, "label"))
                // Field values are fetched reflectively by property name, so renaming a CartModel
                // property breaks these lookups. Primitives come back boxed and are cast before
                // writing.
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, CartModel::class.java, input, "quantity") as Int)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, CartModel::class.java, input, "availableQuantity") as Int)
                parcel.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType, CartModel::class.java, input, "price") as Double)
                parcel.writeString(InjectionUtil.getField(String::class.java, CartModel::class.java, input, "status"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CartModel::class.java, input, "createdDate"))
                // A nullable Int is written with a marker: null writes -1 alone, while a value
                // writes 1 and then the value, so earnPoint 5 gives 1, 5.
                if (InjectionUtil.getField(Int::class.javaObjectType, CartModel::class.java, input, "earnPoint") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, CartModel::class.java, input, "earnPoint"))
                }
                parcel.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType, CartModel::class.java, input, "totalPrice") as Double)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): CartModel {
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // A reserved number belongs to an object whose constructor hasn't run yet because
                // its nested fields are still being read. A reference back to it can't be
                // satisfied, so reading stops with this exception.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(identity) as CartModel
            } else {
                // Claims a slot before reading nested objects, so the object still in progress is
                // seen as reserved if something inside it refers to it.
                val key = identityCollection.reserve()
                val id = parcel.readString()
                val userId = parcel.readString()
                val seller = `CartUserModel$$Parcelable`.read(parcel, identityCollection)
                val stuff = `CartStuffModel$$Parcelable`.read(parcel, identityCollection)
                val label = parcel.readString()
                val quantity = parcel.readInt()
                val availableQuantity = parcel.readInt()
                val price = parcel.readDouble()
                val status = parcel.readString()
                val createdDate = parcel.readString()
                // Reads the marker first. A negative marker means null and no value follows;
                // otherwise the next int is the value.
                val earnPoint = if (parcel.readInt() < 0) null else parcel.readInt()
                val totalPrice = parcel.readDouble()
                // Every field goes through the constructor. id, status and createdDate are
                // non-null there, so a null string read for any of them throws here.
                val wrapped = CartModel(id!!, userId, seller, stuff, label, quantity, availableQuantity, price, status!!, createdDate!!, earnPoint, totalPrice)
                // Puts the finished object in place of the reservation and under the parcel's
                // number, so later references resolve to this same instance.
                identityCollection.put(key, wrapped)
                identityCollection.put(identity, wrapped)
                return wrapped
            }
        }
    }
}
