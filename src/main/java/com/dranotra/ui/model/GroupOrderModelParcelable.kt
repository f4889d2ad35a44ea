/*
 * Writes a GroupOrderModel into an Android Parcel and rebuilds it, wrapping the model so it can be
 * passed as a Parcelable. write and read must stay exact mirrors: fields go out in constructor
 * order, each nullable Long is preceded by a -1/1 marker int, and the orders list is preceded by
 * its size or -1. Nested models go through their own wrappers and share one IdentityCollection,
 * which maps each instance to an int handle. An instance met again is therefore written as its
 * handle alone and read back as the same object. CREATOR starts each top-level read with a fresh
 * collection.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.dranotra.data.entity.cart.CampaignCodeDTO
import com.dranotra.data.entity.cart.`CampaignCodeDTO$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GroupOrderModel$$Parcelable`(private val groupOrderModel: GroupOrderModel?) : ParcelWrapper<GroupOrderModel>, Parcelable {

    override fun getParcel(): GroupOrderModel? {
        return groupOrderModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per top-level write makes handle numbering start anew for
        // each parcel.
        `GroupOrderModel$$Parcelable`.write(groupOrderModel, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun write(input: GroupOrderModel?, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written; otherwise only its handle goes
            // out, and read resolves it to the instance already built.
            val existingHandle = collection.getKey(input)
            if (existingHandle != -1) {
                dest.writeInt(existingHandle)
            } else {

                // The instance is registered before its nested fields are written, so nested
                // objects that point back to this model reuse its handle.
                val handle = collection.put(input)
                dest.writeInt(handle)
                // Fields are read reflectively by their property names, so renaming a constructor
                // property means changing these name strings as well.
                dest.writeString(InjectionUtil.getField(String::class.java, GroupOrderModel::class.java, input, "id"))
                dest.writeString(InjectionUtil.getField(String::class.java, GroupOrderModel::class.java, input, "refId"))
                // The marker -1 means null and 1 means a value follows; read tests for a marker
                // below 0.
                if (InjectionUtil.getField(Long::class.java, GroupOrderModel::class.java, input, "paymentDate") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.java, GroupOrderModel::class.java, input, "paymentDate") as Long)
                }
                // createdDate is non-null, so it gets no marker, and read must not expect one
                // either.
                dest.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, GroupOrderModel::class.java, input, "createdDate") as Long)
                if (InjectionUtil.getField(Long::class.java, GroupOrderModel::class.java, input, "confirmDate") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.java, GroupOrderModel::class.java, input, "confirmDate") as Long)
                }
                `ReceiptModel$$Parcelable`.write(InjectionUtil.getField(ReceiptModel::class.java, GroupOrderModel::class.java, input, "receipt"), dest, flags, collection)
                dest.writeString(InjectionUtil.getField(String::class.java, GroupOrderModel::class.java, input, "userId"))
                if (InjectionUtil.getField(List::class.java, GroupOrderModel::class.java, input, "orders") == null) {
                    dest.writeInt(-1)
                } else {
                    // The size is written before the elements so read knows how many to consume;
                    // -1 stands for a null list.
                    dest.writeInt((InjectionUtil.getField(List::class.java, GroupOrderModel::class.java, input, "orders") as List<*>).size)
                    for (OrderModel_element in InjectionUtil.getField(List::class.java, GroupOrderModel::class.java, input, "orders") as List<*>) {
                        `OrderModel$$Parcelable`.write(OrderModel_element as OrderModel?, dest, flags, collection)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, GroupOrderModel::class.java, input, "groupOrderTransactionStatus"))
                if (InjectionUtil.getField(Long::class.java, GroupOrderModel::class.java, input, "updatedDate") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(InjectionUtil.getField(Long::class.java, GroupOrderModel::class.java, input, "updatedDate") as Long)
                }
                // Nested wrappers receive the same collection so that shared instances keep a
                // single handle across the whole parcel.
                `CampaignCodeDTO$$Parcelable`.write(InjectionUtil.getField(CampaignCodeDTO::class.java, GroupOrderModel::class.java, input, "campaignCode"), dest, flags, collection)
                `PromotionModel$$Parcelable`.write(InjectionUtil.getField(PromotionModel::class.java, GroupOrderModel::class.java, input, "promotion"), dest, flags, collection)
            }
        }

        @JvmStatic
        fun read(dest: Parcel, collection: IdentityCollection): GroupOrderModel? {
            // The first int is always the handle written by write.
            val temp = dest.readInt()
            if (collection.containsKey(temp)) {
                // A reserved handle means the instance is still being built, i.e. a reference cycle
                if (collection.isReserved(temp)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // The handle was already built earlier in this parcel, so the existing instance is
                // returned instead of reading fields.
                return collection.get(temp) as GroupOrderModel?
            } else {
                // The slot is reserved while fields are read. Because the constructor needs every
                // field first, a nested reference back to this handle finds it reserved and
                // throws.
                val key = collection.reserve()
                val tempId: String? = dest.readString()
                val tempRefId: String? = dest.readString()
                val tempPaymentDate: Long?
                if (dest.readInt() < 0) {
                    tempPaymentDate = null
                } else {
                    tempPaymentDate = dest.readLong()
                }
                val tempCreatedDate = dest.readLong()
                val tempConfirmDate: Long?
                if (dest.readInt() < 0) {
                    tempConfirmDate = null
                } else {
                    tempConfirmDate = dest.readLong()
                }
                val tempReceipt: ReceiptModel? = `ReceiptModel$$Parcelable`.read(dest, collection)
                val tempUserId: String? = dest.readString()
                var tempOrders: MutableList<OrderModel>?
                val size = dest.readInt()
                if (size < 0) {
                    tempOrders = null
                } else {
                    tempOrders = ArrayList<OrderModel>(size)
                    for (i in 0 until size) {
                        // Each element must be non-null because the list holds OrderModel; a null
                        // element fails on !!.
                        tempOrders!!.add(`OrderModel$$Parcelable`.read(dest, collection)!!)
                    }

                }
                val tempGroupOrderTransactionStatus: String? = dest.readString()
                val tempUpdatedDate: Long?
                if (dest.readInt() < 0) {
                    tempUpdatedDate = null
                } else {
                    tempUpdatedDate = dest.readLong()
                }
                val tempCampaignCode: CampaignCodeDTO? = `CampaignCodeDTO$$Parcelable`.read(dest, collection)
                val tempPromotion: PromotionModel? = `PromotionModel$$Parcelable`.read(dest, collection)

                // id, refId and orders are non-null constructor parameters, so reading null for
                // any of them throws at !!.
                val groupOrderModel: GroupOrderModel = GroupOrderModel(tempId!!, tempRefId!!, tempPaymentDate, tempCreatedDate, tempConfirmDate, tempReceipt, tempUserId, tempOrders!!, tempGroupOrderTransactionStatus, tempUpdatedDate, tempCampaignCode, tempPromotion)
                // The model is stored under the reserved key and under the handle from the parcel,
                // which later occurrences of that handle look up.
                collection.put(key, groupOrderModel)
                collection.put(temp, groupOrderModel)
                return groupOrderModel
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<`GroupOrderModel$$Parcelable`> = object : Parcelable.Creator<`GroupOrderModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `GroupOrderModel$$Parcelable`? {
                // Each parcel read begins with an empty collection, matching the fresh collection
                // used in writeToParcel.
                return `GroupOrderModel$$Parcelable`(`GroupOrderModel$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GroupOrderModel$$Parcelable`?> {
                // Creator arrays start filled with nulls, as the Parcelable.Creator contract
                // expects.
                return arrayOfNulls(size)
            }
        }
    }
}
