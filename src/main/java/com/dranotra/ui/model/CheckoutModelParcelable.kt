/*
 * Writes a CheckoutModel into an Android Parcel and reads it back, wrapping it so it can travel as
 * a Parcelable. write and read must visit fields in the same order: the identity key, then the
 * cart list (count, then items), the shipping flag and address, the point, the use-point flag, the
 * campaign flag and code, the payment method name, and finally the card flag and card. A shared
 * IdentityCollection remembers instances already handled, so a model met twice is written in full
 * once and afterwards only by key. Nested models are handed to their own Parcelable companions
 * with that same collection.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.dranotra.data.entity.cart.`CheckoutCampaignCodeDTO$$Parcelable`
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `CheckoutModel$$Parcelable` : Parcelable, ParcelWrapper<CheckoutModel> {
    private val checkoutModel: CheckoutModel

    constructor(dto: CheckoutModel) {
        checkoutModel = dto
    }

    /**
     * Each top-level write starts a fresh IdentityCollection, so identity keys are shared only
     * within this single parcel write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = write(checkoutModel, dest, flags, IdentityCollection())

    override fun getParcel(): CheckoutModel {
        return checkoutModel
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CheckoutModel$$Parcelable`> = object : Parcelable.Creator<`CheckoutModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CheckoutModel$$Parcelable` {
                // Reading likewise starts with a fresh collection, matching writeToParcel, so keys
                // from other parcels never resolve here.
                return `CheckoutModel$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CheckoutModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model : CheckoutModel, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 when this model has not yet been registered in the collection.
            val key = identityCollection.getKey(model)
            if (key != -1) {
                // Already written once: only its identity key goes to the parcel
                parcel.writeInt(key)
            } else {
                // Registers the model and writes its new key first, and read uses that key to
                // decide whether full field data follows.
                parcel.writeInt(identityCollection.put(model))
                val cartSummaryList: List<CartSummaryModel>? = model.selectedCartSummaryList
                if (cartSummaryList == null) {
                    // -1 marks a null list, which is distinct from a size of 0 for an empty list,
                    // and read checks the count with >= 0.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(cartSummaryList.size)
                    for (cartSummary in cartSummaryList) {
                        `CartSummaryModel$$Parcelable`.write(cartSummary, parcel, flags, identityCollection)
                    }
                }
                if (model.selectedShippingAddress == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `ShippingModel$$Parcelable`.write(model.selectedShippingAddress!!, parcel, flags, identityCollection)
                }
                // The point has no presence flag here; its own write and read pair must encode
                // null themselves so the field order stays aligned.
                `PointModel$$Parcelable`.write(model.point, parcel, flags, identityCollection)
                if (model.isUsePoint) {
                    parcel.writeInt(1)
                } else {
                    parcel.writeInt(0)
                }
                if (model.campaignCode == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `CheckoutCampaignCodeDTO$$Parcelable`.write(model.campaignCode!!, parcel, flags, identityCollection)
                }
                val paymentMethod: PaymentMethod? = model.paymentMethod
                // The payment method is stored by enum name and restored with valueOf.
                parcel.writeString(paymentMethod?.name)

                if (model.creditCardDetail == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `CardModel$$Parcelable`.write(model.creditCardDetail!!, parcel, flags, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): CheckoutModel {
            val identity = parcel.readInt()
            val result: CheckoutModel
            if (identityCollection.containsKey(identity)) {
                // A reserved key means this model is still being built further up the same read,
                // so a reference back to it cannot be resolved through the constructor.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // A completed key returns the existing instance instead of reading any fields
                    // again, which mirrors the key-only branch in write.
                    result = identityCollection.get(identity) as CheckoutModel
                }
            } else {
                // Reserving a slot before reading nested objects lets a cycle back to this model
                // be detected as reserved.
                val reservation = identityCollection.reserve()
                val cartSummaryListSize = parcel.readInt()
                var cartSummaryList: MutableList<CartSummaryModel>? = null
                // Example: a count of 2 reads two CartSummaryModels in order, while -1 leaves the
                // list null.
                if (cartSummaryListSize >= 0) {
                    cartSummaryList = ArrayList(cartSummaryListSize)

                    for (i in 0..cartSummaryListSize - 1) {
                        cartSummaryList.add(`CartSummaryModel$$Parcelable`.read(parcel, identityCollection)!!)
                    }
                }

                val shippingAddress = if (parcel.readInt() == -1) null else `ShippingModel$$Parcelable`.read(parcel, identityCollection)
                val point = `PointModel$$Parcelable`.read(parcel, identityCollection)
                // Any flag value other than 1 reads as false, and write only ever emits 1 or 0.
                val usePointFlag = parcel.readInt()
                var isUsePoint = false
                if (usePointFlag == 1) {
                    isUsePoint = true
                }

                val campaignCode = if (parcel.readInt() == -1) null else `CheckoutCampaignCodeDTO$$Parcelable`.read(parcel, identityCollection)
                val paymentMethodName = parcel.readString()
                var paymentMethod: PaymentMethod? = null
                if (paymentMethodName != null) {
                    paymentMethod = PaymentMethod.valueOf(paymentMethodName)
                }

                val creditCardDetail = if (parcel.readInt() == -1) null else `CardModel$$Parcelable`.read(parcel, identityCollection)
                val checkoutModel = CheckoutModel(cartSummaryList as List<CartSummaryModel>, shippingAddress, point,
                        isUsePoint, campaignCode, paymentMethod as PaymentMethod, creditCardDetail)
                // The model is stored under both the reservation and the written identity key, so
                // later references using that key resolve to this same instance.
                identityCollection.put(reservation, checkoutModel)
                identityCollection.put(identity, checkoutModel)
                result = checkoutModel
            }

            return result
        }
    }
}
