/*
 * Flattens an OrderModel into an Android Parcel and rebuilds it, serving as the Parcelable wrapper
 * Parceler uses for this class. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand it to the static write and read. These pass it on to the nested model wrappers, so an
 * instance already handled in the same pass is stored as just its key. Fields are read
 * reflectively by name and written in one fixed order, and read consumes them in exactly that
 * order. Nullable numbers carry a leading marker int.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable

import com.dranotra.data.entity.cart.CampaignCodeDTO
import com.dranotra.data.entity.cart.`CampaignCodeDTO$$Parcelable`

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the possibly null order, and getParcel returns it as given.
 */
class `OrderModel$$Parcelable`(private val orderModel: OrderModel?) : Parcelable, ParcelWrapper<OrderModel> {

    override fun getParcel(): OrderModel? = orderModel

    override fun writeToParcel(parcel: Parcel, flags: Int) = write(orderModel, parcel, flags, IdentityCollection())

    /**
     * Returning 0 declares that the written contents hold no file descriptors.
     */
    override fun describeContents() = 0

    companion object {

        /**
         * Android looks up this static CREATOR field to rebuild the wrapper from a parcel.
         * newArray only allocates null slots.
         */
        @JvmField val CREATOR: Parcelable.Creator<`OrderModel$$Parcelable`> = object : Parcelable.Creator<`OrderModel$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel) = `OrderModel$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`OrderModel$$Parcelable`>(size)
        }

        @JvmStatic
        fun write(order: OrderModel?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an order not yet seen in this pass. A repeat writes only its
            // existing key, and read resolves that key back to the same instance.
            val id = identityCollection.getKey(order)
            if (id != -1) {
                parcel.writeInt(id)
                return
            }

            // put registers the order and returns a new key, which is written first so that read
            // can register the rebuilt object under it.
            parcel.writeInt(identityCollection.put(order))

            // getField reads the backing field by name, so each string must match an OrderModel
            // property name. A rename fails at run time rather than at compile time.
            parcel.writeString(InjectionUtil.getField(String::class.java, OrderModel::class.java, order, "id"))

            parcel.writeString(InjectionUtil.getField(String::class.java, OrderModel::class.java, order, "orderId"))

            // Nested models are written by their own wrappers using the same flags and
            // identityCollection. Their records occupy the slot between the surrounding fields.
            `CartUserModel$$Parcelable`.write(InjectionUtil.getField(CartUserModel::class.java, OrderModel::class.java, order, "seller"), parcel, flags, identityCollection)

            `CartUserModel$$Parcelable`.write(InjectionUtil.getField(CartUserModel::class.java, OrderModel::class.java, order, "customer"), parcel, flags, identityCollection)

            `LogisticModel$$Parcelable`.write(InjectionUtil.getField(LogisticModel::class.java, OrderModel::class.java, order, "logistic"), parcel, flags, identityCollection)

            // A null list is written as size -1. Otherwise the size comes first and is followed by
            // each item, so two items write 2 and then both item records.
            if (InjectionUtil.getField(MutableList::class.java, OrderModel::class.java, order, "stuffList") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(InjectionUtil.getField(MutableList::class.java, OrderModel::class.java, order, "stuffList").size)
                for (item in InjectionUtil.getField(MutableList::class.java, OrderModel::class.java, order, "stuffList")) {
                    `OrderStuffModel$$Parcelable`.write(item as OrderStuffModel?, parcel, flags, identityCollection)
                }
            }

            // Non-null primitive fields are written directly, with no marker.
            parcel.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType!!, OrderModel::class.java, order, "netQuantity"))

            parcel.writeDouble(InjectionUtil.getField(Double::class.javaPrimitiveType!!, OrderModel::class.java, order, "netPrice"))

            parcel.writeString(InjectionUtil.getField(String::class.java, OrderModel::class.java, order, "paymentMethod"))

            parcel.writeString(InjectionUtil.getField(String::class.java, OrderModel::class.java, order, "orderStatus"))

            parcel.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, OrderModel::class.java, order, "createdDate"))

            // A null value is written as the marker -1 alone, and a present value as 1 followed by
            // the value. Read treats any negative marker as null.
            if (InjectionUtil.getField(Long::class.javaObjectType, OrderModel::class.java, order, "paymentDate") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, OrderModel::class.java, order, "paymentDate"))
            }

            parcel.writeString(InjectionUtil.getField(String::class.java, OrderModel::class.java, order, "remark"))

            `ReceiptModel$$Parcelable`.write(InjectionUtil.getField(ReceiptModel::class.java, OrderModel::class.java, order, "receipt"), parcel, flags, identityCollection)

            `CampaignCodeDTO$$Parcelable`.write(InjectionUtil.getField(CampaignCodeDTO::class.java, OrderModel::class.java, order, "campaignCode"), parcel, flags, identityCollection)

            if (InjectionUtil.getField(Int::class.javaObjectType, OrderModel::class.java, order, "redeemedPoint") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, OrderModel::class.java, order, "redeemedPoint"))
            }

            if (InjectionUtil.getField(Int::class.javaObjectType, OrderModel::class.java, order, "earnedPoint") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, OrderModel::class.java, order, "earnedPoint"))
            }

            if (InjectionUtil.getField(Float::class.javaObjectType, OrderModel::class.java, order, "discountCampaignCode") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(InjectionUtil.getField(Float::class.javaObjectType, OrderModel::class.java, order, "discountCampaignCode"))
            }

            if (InjectionUtil.getField(Float::class.javaObjectType, OrderModel::class.java, order, "discountRedeemedPoint") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(InjectionUtil.getField(Float::class.javaObjectType, OrderModel::class.java, order, "discountRedeemedPoint"))
            }

            if (InjectionUtil.getField(Long::class.javaObjectType, OrderModel::class.java, order, "updatedDate") == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, OrderModel::class.java, order, "updatedDate"))
            }

            // promotion is written last, so read must consume it last before building the order.
            `PromotionModel$$Parcelable`.write(InjectionUtil.getField(PromotionModel::class.java, OrderModel::class.java, order, "promotion"), parcel, flags, identityCollection)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): OrderModel? {
            // This first int is either a key already seen in this pass or the new key that write
            // registered.
            val id = parcel.readInt()
            // A key that is reserved but not yet filled means this order is still being rebuilt
            // further up the call chain. The constructor needs every field first, so such a cycle
            // cannot be resolved and reading stops with an exception.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Any?>(id) as OrderModel?
            }

            // Reserving before the nested reads marks this order as in progress, so a nested
            // reference back to it is caught by the check above.
            val reservedId = identityCollection.reserve()

            val id0 = parcel.readString()

            val orderId1 = parcel.readString()

            val seller2 = `CartUserModel$$Parcelable`.read(parcel, identityCollection)

            val customer3 = `CartUserModel$$Parcelable`.read(parcel, identityCollection)

            val logistic4 = `LogisticModel$$Parcelable`.read(parcel, identityCollection)

            var stuffList5: MutableList<OrderStuffModel>? = null
            // Any negative size yields a null list. Because the constructor requires a non-null
            // list, the !! at construction throws in that case.
            val size0 = parcel.readInt()
            if (size0 < 0) {
                stuffList5 = null
            } else {
                stuffList5 = ArrayList(size0)
                // Items are read in the order they were written, and the !! requires every item
                // record to decode to a non-null model.
                for (i in 0..size0 - 1) {
                    stuffList5.add(`OrderStuffModel$$Parcelable`.read(parcel, identityCollection)!!)
                }
            }

            val netQuantity6 = parcel.readInt()

            val netPrice7 = parcel.readDouble()

            val paymentMethod8 = parcel.readString()

            val orderStatus9 = parcel.readString()

            val createdDate10 = parcel.readLong()

            var paymentDate11: Long? = null
            // Each nullable number reads its marker int first and reads the value only when the
            // marker is not negative, mirroring write.
            if (parcel.readInt() < 0) {
                paymentDate11 = null
            } else {
                paymentDate11 = parcel.readLong()
            }

            val remark12 = parcel.readString()

            val receipt13 = `ReceiptModel$$Parcelable`.read(parcel, identityCollection)

            val campaignCode14 = `CampaignCodeDTO$$Parcelable`.read(parcel, identityCollection)

            var redeemedPoint15: Int? = null
            if (parcel.readInt() < 0) {
                redeemedPoint15 = null
            } else {
                redeemedPoint15 = parcel.readInt()
            }

            var earnedPoint16: Int? = null
            if (parcel.readInt() < 0) {
                earnedPoint16 = null
            } else {
                earnedPoint16 = parcel.readInt()
            }

            var discountCampaignCode17: Float? = null
            if (parcel.readInt() < 0) {
                discountCampaignCode17 = null
            } else {
                discountCampaignCode17 = parcel.readFloat()
            }

            var discountRedeemedPoint18: Float? = null
            if (parcel.readInt() < 0) {
                discountRedeemedPoint18 = null
            } else {
                discountRedeemedPoint18 = parcel.readFloat()
            }

            var updatedDate19: Long? = null
            if (parcel.readInt() < 0) {
                updatedDate19 = null
            } else {
                updatedDate19 = parcel.readLong()
            }

            val promotion20 = `PromotionModel$$Parcelable`.read(parcel, identityCollection)

            // Arguments follow the constructor's parameter order, which is also the order in which
            // the fields were read.
            val wrapped = OrderModel(id0, orderId1, seller2, customer3, logistic4, stuffList5!!, netQuantity6, netPrice7, paymentMethod8, orderStatus9, createdDate10, paymentDate11, remark12, receipt13, campaignCode14, redeemedPoint15, earnedPoint16, discountCampaignCode17, discountRedeemedPoint18, updatedDate19, promotion20)

            // The order is stored under both the reserved key and the key read from the parcel, so
            // later references using either key return this same instance.
            identityCollection.put(reservedId, wrapped)
            identityCollection.put(id, wrapped)
            return wrapped
        }
    }
}
