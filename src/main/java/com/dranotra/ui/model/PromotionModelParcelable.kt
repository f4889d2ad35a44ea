/*
 * Wraps a PromotionModel for Parcel transport. It writes an identity id, then enabled as 1 or 0,
 * discountPrice, originalPrice, and finally a presence flag followed by the optional percentage.
 * read consumes the same sequence through the constructor arguments, which Kotlin evaluates left
 * to right, so the argument order is what keeps reads aligned with writes. An instance repeated
 * within one IdentityCollection is written as its id only.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `PromotionModel$$Parcelable`(private val orderModel: PromotionModel?) : Parcelable, ParcelWrapper<PromotionModel> {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PromotionModel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `PromotionModel$$Parcelable` {
                return `PromotionModel$$Parcelable`(`PromotionModel$$Parcelable`.read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PromotionModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, _identityCollection: IdentityCollection): PromotionModel {
            val id = parcel.readInt()
            // A known id yields the cached instance; a reserved id signals a cycle during
            // construction and aborts the read.
            if (_identityCollection.containsKey(id)) {
                if (_identityCollection.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return _identityCollection.get(id) as PromotionModel
            }
            val reserve = _identityCollection.reserve()
            // Example: enabled true, 120.0, 150.0 and a null percentage are written as id, 1,
            // 120.0, 150.0, -1. On reading, -1 is negative, so no further Int is taken. A present
            // value of 20 is written as 1 then 20.
            val promotion = PromotionModel(parcel.readInt() == 1, parcel.readDouble(), parcel.readDouble(),if (parcel.readInt() < 0) null else parcel.readInt())
            // Registering the object under both the reserved slot and the written id lets later
            // back-references resolve to this instance.
            _identityCollection.put(reserve, promotion)
            _identityCollection.put(id, promotion);
            return promotion
        }

        @JvmStatic
        fun write(orderModel: PromotionModel?, parcel: Parcel, flags: Int,
                  _identityCollection: IdentityCollection) {
            val id = _identityCollection.getKey(orderModel)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(_identityCollection.put(orderModel))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, PromotionModel::class.java, orderModel, "enabled")) 1 else 0)
                parcel.writeDouble(InjectionUtil.getField(Double::class.java, PromotionModel::class.java, orderModel, "discountPrice"))
                parcel.writeDouble(InjectionUtil.getField(Double::class.java, PromotionModel::class.java, orderModel, "originalPrice"))
                // -1 marks a missing percentage discount
                if (InjectionUtil.getField(Int::class.javaObjectType, PromotionModel::class.java, orderModel, "percentageDiscount") == null) {
                    parcel.writeInt(-1)
                }
                else{
                    // The positive flag tells read to consume one more Int.
                    parcel.writeInt(1)
                    parcel.writeInt(InjectionUtil.getField(Int::class.javaObjectType, PromotionModel::class.java, orderModel, "percentageDiscount")!!)
                }
            }
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each call starts a fresh collection, so sharing is detected only within this one write.
        write(orderModel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): PromotionModel? {
        return orderModel
    }
}
