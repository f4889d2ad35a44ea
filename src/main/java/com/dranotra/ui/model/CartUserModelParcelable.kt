/*
 * Converts a CartUserModel to and from an Android Parcel. It is used on its own through
 * writeToParcel and CREATOR, and nested inside the cart summary parcel through the static read and
 * write. A shared IdentityCollection gives each user an integer key, so the same seller written
 * twice is stored once and restored as one instance. The six strings and the shipping record are
 * written and read in one fixed order: id, email, logo, avatar, name, tel, shipping.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CartUserModel$$Parcelable`(private val cartUserModel: CartUserModel?) : Parcelable, ParcelWrapper<CartUserModel?> {
    override fun getParcel(): CartUserModel? {
        return cartUserModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(cartUserModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CartUserModel$$Parcelable`?> = object : Parcelable.Creator<`CartUserModel$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `CartUserModel$$Parcelable`? {
                return `CartUserModel$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CartUserModel$$Parcelable`?> {
                return arrayOfNulls<`CartUserModel$$Parcelable`>(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CartUserModel? {
            val identity = parcel.readInt()
            // A key already present is a back-reference. If that key is only reserved, the user is
            // still being read, and the cycle cannot be resolved because the constructor needs all
            // fields first.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<CartUserModel>(identity)
            }
            // The slot is reserved before shipping is read so its key lines up with write, which
            // registers the user before writing shipping.
            val reservation = identityMap.reserve()
            // Strings come back in write's order; swapping any two would put values in the wrong
            // properties without any error.
            val id: String? = parcel.readString()
            val email: String? = parcel.readString()
            val logo: String? = parcel.readString()
            val avatar: String? = parcel.readString()
            val name: String? = parcel.readString()
            val tel: String? = parcel.readString()
            val shipping: ShippingModel? = `ShippingModel$$Parcelable`.read(parcel, identityMap)
            // id is the only required field, so a null id in the parcel fails the non-null
            // assertion.
            val cartUserModel = CartUserModel(
                id!!, email, logo,
                avatar, name, tel, shipping
            )
            // Filling both keys releases the reservation and makes later references to this
            // identity return the same instance.
            identityMap.put(reservation, cartUserModel)
            identityMap.put(identity, cartUserModel)
            return cartUserModel
        }

        @JvmStatic
        fun write(`object`: CartUserModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this collection has not seen the user yet; otherwise only its key is
            // written, which read resolves through the map.
            val key = identityMap.getKey(`object`)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.put(`object`))
                // Each field is fetched reflectively by its property name, so these strings must
                // match the names in CartUserModel.
                val id = InjectionUtil.getField(
                    String::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "id"
                )
                parcel.writeString(id)
                val email = InjectionUtil.getField(
                    String::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "email"
                )
                parcel.writeString(email)
                val logo = InjectionUtil.getField(
                    String::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "logo"
                )
                parcel.writeString(logo)
                val avatar = InjectionUtil.getField(
                    String::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "avatar"
                )
                parcel.writeString(avatar)
                val name = InjectionUtil.getField(
                    String::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "name"
                )
                parcel.writeString(name)
                val tel = InjectionUtil.getField(
                    String::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "tel"
                )
                parcel.writeString(tel)
                val shipping = InjectionUtil.getField(
                    ShippingModel::class.java,
                    CartUserModel::class.java,
                    `object`,
                    "shipping"
                )
                // Shipping goes last with the same collection, matching read, which reads it after
                // tel.
                `ShippingModel$$Parcelable`.write(shipping, parcel, flags, identityMap)
            }
        }
    }
}
