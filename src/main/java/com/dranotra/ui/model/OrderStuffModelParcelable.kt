/*
 * Wraps an OrderStuffModel as an Android Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which share that collection with
 * the nested PromotionModel wrapper. Each object is preceded by an integer index, and an index
 * already seen stands for an instance sent earlier, so a repeated reference is written once and
 * rebuilt as the same object. Fields are read back in exactly the order they are written, so the
 * two lists must change together.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped model may be null; getParcel returns whatever was passed in.
 */
class `OrderStuffModel$$Parcelable`(private val orderStuffModel: OrderStuffModel?): Parcelable, ParcelWrapper<OrderStuffModel> {
    override fun getParcel(): OrderStuffModel? {
        return orderStuffModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(orderStuffModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`OrderStuffModel$$Parcelable`> = object : Parcelable.Creator<`OrderStuffModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel?): `OrderStuffModel$$Parcelable` {
                return `OrderStuffModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OrderStuffModel$$Parcelable`?> {
                return arrayOfNulls<`OrderStuffModel$$Parcelable`>(size)
            }
        }

        @JvmStatic
        fun write(orderStuffModel: OrderStuffModel?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // A key other than -1 means this exact instance was already written in this pass, so
            // only its index goes out; writing the same model twice emits its fields once, then
            // just the index.
            var idx = identity.getKey(orderStuffModel)
            if (idx != -1) {
                dest.writeInt(idx)
                return
            }
            // The instance is registered before its fields, so a nested write that reaches it
            // again emits only the index.
            idx = identity.put(orderStuffModel)
            dest.writeInt(idx)
            dest.writeString(InjectionUtil.getField<String>(String::class.java, OrderStuffModel::class.java, orderStuffModel, "id"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, OrderStuffModel::class.java, orderStuffModel, "name"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, OrderStuffModel::class.java, orderStuffModel, "stuffPath"))
            dest.writeInt(InjectionUtil.getField<Int>(Int::class.java, OrderStuffModel::class.java, orderStuffModel, "quantity"))
            dest.writeDouble(InjectionUtil.getField<Double>(Double::class.java, OrderStuffModel::class.java, orderStuffModel, "price"))
            dest.writeDouble(InjectionUtil.getField<Double>(Double::class.java, OrderStuffModel::class.java, orderStuffModel, "totalPriceEachCart"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, OrderStuffModel::class.java, orderStuffModel, "ownerId"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, OrderStuffModel::class.java, orderStuffModel, "market"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, OrderStuffModel::class.java, orderStuffModel, "label"))
            // The promotion goes through its own wrapper with the same identity collection, so its
            // index comes from the shared numbering.
            `PromotionModel$$Parcelable`.write(InjectionUtil.getField<PromotionModel>(PromotionModel::class.java, OrderStuffModel::class.java, orderStuffModel, "promotion"), dest, flags, identity)
        }

        @JvmStatic
        fun read(src: Parcel?, identityCollection: IdentityCollection): OrderStuffModel? {
            // The leading index decides between a back-reference and a new object, mirroring
            // write.
            val id = src?.readInt()
            if (identityCollection.containsKey(id!!)) {
                // A reserved index belongs to an object still being built; because the model is
                // constructed only after all its fields are read, a reference back to it cannot be
                // resolved.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id) as OrderStuffModel?
            }
            // Reserving a slot before reading the fields keeps numbering aligned with write, which
            // took its index before writing them.
            val idx = identityCollection.reserve()
            val id_1 = src?.readString()
            val name = src?.readString()
            val stuffPath = src?.readString()
            val quantity = src?.readInt()
            val price = src?.readDouble()
            val totalPriceEachCart = src?.readDouble()
            val ownerId = src?.readString()
            val market = src?.readString()
            val label = src?.readString()
            val promotion = `PromotionModel$$Parcelable`.read(src, identityCollection)
            // id, name, stuffPath, quantity and both prices are asserted non-null, so a parcel
            // holding null for any of them throws here.
            val ret = OrderStuffModel(id_1!!, name!!, stuffPath!!, quantity!!, price!!, totalPriceEachCart!!, ownerId, market, label, promotion)
            // The result is stored under both the reserved slot and the read index, so later
            // back-references to either resolve to this instance.
            identityCollection.put(idx, ret)
            identityCollection.put(id, ret)
            return ret
        }
    }
}
