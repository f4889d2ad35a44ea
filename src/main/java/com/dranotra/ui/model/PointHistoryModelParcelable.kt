/*
 * Makes PointHistoryModel an Android Parcelable with the same scheme as the order item wrapper: a
 * fresh IdentityCollection per top-level write or read, an index written ahead of each object, and
 * fields written and read back in one fixed order. The enum travels as its constant name and is
 * restored with valueOf.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PointHistoryModel$$Parcelable`(private val pointHistoryModel: PointHistoryModel?) : Parcelable, ParcelWrapper<PointHistoryModel> {
    override fun getParcel(): PointHistoryModel? {
        return pointHistoryModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(pointHistoryModel, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`PointHistoryModel$$Parcelable`> = object : Parcelable.Creator<`PointHistoryModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel?): `PointHistoryModel$$Parcelable` {
                return `PointHistoryModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PointHistoryModel$$Parcelable`?> {
                return arrayOfNulls<`PointHistoryModel$$Parcelable`>(size)
            }
        }

        @JvmStatic
        fun write(pointHistoryModel: PointHistoryModel?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // An index other than -1 marks an instance already written in this pass, so only that
            // index is written and its fields are skipped.
            var idx = identity.getKey(pointHistoryModel)
            if (idx != -1) {
                dest.writeInt(idx)
                return
            }
            idx = identity.put(pointHistoryModel)
            dest.writeInt(idx)
            // The constant name, not PointType.type, is written, so renaming a constant changes
            // what goes into the parcel; a null type writes a null string.
            dest.writeString(InjectionUtil.getField<PointHistoryModel.PointType>(PointHistoryModel.PointType::class.java, PointHistoryModel::class.java, pointHistoryModel, "type")?.name)
            dest.writeInt(InjectionUtil.getField<Int>(Int::class.java, PointHistoryModel::class.java, pointHistoryModel, "point"))
            // The color resource id is stored as a plain int, like point.
            dest.writeInt(InjectionUtil.getField<Int>(Int::class.java, PointHistoryModel::class.java, pointHistoryModel, "pointLabelColor"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, PointHistoryModel::class.java, pointHistoryModel, "orderId"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, PointHistoryModel::class.java, pointHistoryModel, "title"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, PointHistoryModel::class.java, pointHistoryModel, "imagePath"))
            dest.writeString(InjectionUtil.getField<String>(String::class.java, PointHistoryModel::class.java, pointHistoryModel, "createdDate"))
        }

        @JvmStatic
        fun read(src: Parcel?, identity: IdentityCollection): PointHistoryModel? {
            val id = src?.readInt()
            // A seen index returns the existing instance unless that slot is only reserved, which
            // signals a loop back to an object still under construction.
            if (identity.containsKey(id!!)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as PointHistoryModel?
            }
            // The slot is reserved before any field is read so indices match the order write
            // assigned them.
            val idx = identity.reserve()
            // valueOf throws IllegalArgumentException for a name with no matching constant, and
            // the assertion throws when the string is null.
            val type = PointHistoryModel.PointType.valueOf(src?.readString()!!)
            val point = src?.readInt()
            val pointLabelColor = src?.readInt()
            val orderId = src?.readString()
            val title = src?.readString()
            val imagePath = src?.readString()
            val createdDate = src?.readString()
            // Every field except imagePath must be non-null, so the assertions throw if the parcel
            // held null for any of them.
            val ret = PointHistoryModel(type, point!!, pointLabelColor!!, orderId!!, title!!, imagePath, createdDate!!)
            // Filling both the reserved slot and the read index lets later back-references resolve
            // to this instance.
            identity.put(idx, ret)
            identity.put(id, ret)
            return ret
        }
    }
}
