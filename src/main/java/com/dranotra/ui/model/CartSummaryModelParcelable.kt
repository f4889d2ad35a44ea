/*
 * Converts a CartSummaryModel to and from an Android Parcel and wraps it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it through the static
 * write and read, and on down to the CartModel, CartUserModel and LogisticMethod readers and
 * writers. Each object written gets an integer key, and a repeat writes only that key, so shared
 * references come back as one instance. read must consume fields in exactly the order write emits
 * them.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable

import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.cart.model.`LogisticMethod$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CartSummaryModel$$Parcelable`(private val cartSummaryModel: CartSummaryModel?) : Parcelable, ParcelWrapper<CartSummaryModel?> {
    override fun getParcel(): CartSummaryModel? {
        return cartSummaryModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(cartSummaryModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CartSummaryModel$$Parcelable`?> = object : Parcelable.Creator<`CartSummaryModel$$Parcelable`?> {
            override fun createFromParcel(source: Parcel): `CartSummaryModel$$Parcelable`? {
                return `CartSummaryModel$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CartSummaryModel$$Parcelable`?> {
                return arrayOfNulls<`CartSummaryModel$$Parcelable`>(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CartSummaryModel? {
            // The first int is always the object's key, whether a full record or a back-reference
            // follows.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved key belongs to an object whose constructor has not run yet, so a
                // reference back to it cannot be satisfied and reading stops.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<CartSummaryModel>(identity)
            }
            // Reserving before reading children keeps this object's key below its children's keys.
            // This matches write, which registers the object before writing its fields.
            val reservation = identityMap.reserve()
            val cartListSize = parcel.readInt()
            val cartList: ArrayList<CartModel>?
            if (cartListSize < 0) {
                cartList = null
            } else {
                cartList = ArrayList(cartListSize)
                for (index in 0 until cartListSize) {
                    cartList.add(`CartModel$$Parcelable`.read(parcel, identityMap))
                }
            }
            val seller: CartUserModel? = `CartUserModel$$Parcelable`.read(parcel, identityMap)
            val enabledLogisticSize = parcel.readInt()
            var enabledLogisticList: ArrayList<LogisticMethod>? = null
            if (enabledLogisticSize >= 0) {
                enabledLogisticList = ArrayList(enabledLogisticSize)
                for (index in 0 until enabledLogisticSize) {
                    enabledLogisticList.add(`LogisticMethod$$Parcelable`.read(parcel, identityMap)!!)
                }
            }
            val selectedLogistic: LogisticMethod? = `LogisticMethod$$Parcelable`.read(parcel, identityMap)
            val remark: String? = parcel.readString()
            // A cartList written with size -1 fails the non-null assertion here, since the
            // constructor requires a list.
            val cartSummaryModel = CartSummaryModel(
                cartList!!, seller!!, enabledLogisticList,
                selectedLogistic, remark
            )
            // Storing under both the reservation and the key read from the parcel releases the
            // reserved slot. It also lets later back-references to that key return this instance.
            identityMap.put(reservation, cartSummaryModel)
            identityMap.put(identity, cartSummaryModel)
            return cartSummaryModel
        }

        @JvmStatic
        fun write(`object`: CartSummaryModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an object not yet written to this parcel; any other value
            // means only the key is emitted.
            val key = identityMap.getKey(`object`)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put registers the object and returns its new key before any field is written, so
                // nested objects get later keys.
                parcel.writeInt(identityMap.put(`object`))
                // Fields are read reflectively by name, so renaming a property of CartSummaryModel
                // requires changing these strings.
                val listCartList = InjectionUtil.getField(
                    List::class.java,
                    CartSummaryModel::class.java,
                    `object`,
                    "cartList"
                )
                if (listCartList == null) {
                    // -1 is the null marker that read turns back into null.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(listCartList.size)
                    for (cartModel in listCartList) {
                        `CartModel$$Parcelable`.write(cartModel as CartModel?, parcel, flags, identityMap)
                    }
                }
                val seller = InjectionUtil.getField(
                    CartUserModel::class.java,
                    CartSummaryModel::class.java,
                    `object`,
                    "seller"
                )
                `CartUserModel$$Parcelable`.write(seller, parcel, flags, identityMap)
                val listEnabledLogisticList = InjectionUtil.getField(
                    List::class.java,
                    CartSummaryModel::class.java,
                    `object`,
                    "enabledLogisticList"
                )
                if (listEnabledLogisticList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(listEnabledLogisticList.size)
                    for (logisticMethod in listEnabledLogisticList) {
                        `LogisticMethod$$Parcelable`.write(logisticMethod as LogisticMethod?, parcel, flags, identityMap)
                    }
                }
                val selectedLogistic = InjectionUtil.getField(
                    LogisticMethod::class.java,
                    CartSummaryModel::class.java,
                    `object`,
                    "selectedLogistic"
                )
                `LogisticMethod$$Parcelable`.write(selectedLogistic, parcel, flags, identityMap)
                val remark = InjectionUtil.getField(
                    String::class.java,
                    CartSummaryModel::class.java,
                    `object`,
                    "remark"
                )
                parcel.writeString(remark)
            }
        }
    }
}
