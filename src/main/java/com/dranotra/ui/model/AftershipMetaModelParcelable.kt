/*
 * Wraps an AftershipMetaModel as an Android Parcelable. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read. Other wrappers call write
 * and read directly to nest this model in their own parcels while sharing one collection. The
 * layout is an identity id, then code as a presence flag plus value, then message, then type, and
 * read must consume it in exactly that order. An instance already seen in the same collection is
 * written as its id alone.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AftershipMetaModel$$Parcelable`(private val aftershipMetaModel: AftershipMetaModel?) : Parcelable, ParcelWrapper<AftershipMetaModel> {

    /**
     * Reached through CREATOR; the fresh collection means identity sharing covers just this one
     * parcel.
     */
    private constructor(parcel: Parcel) : this(read(parcel, IdentityCollection()))

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(aftershipMetaModel, parcel, i, IdentityCollection())
    }

    override fun getParcel(): AftershipMetaModel? {
        return aftershipMetaModel
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`AftershipMetaModel$$Parcelable`> = object : Parcelable.Creator<`AftershipMetaModel$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `AftershipMetaModel$$Parcelable` {
                return `AftershipMetaModel$$Parcelable`(parcel)
            }

            override fun newArray(i: Int): Array<`AftershipMetaModel$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(aftershipMetaModel: AftershipMetaModel?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {

            // -1 means this instance has not yet been written with this collection; otherwise only
            // its id is emitted, so a shared reference is written once.
            val aftershipMetaModelId = identityCollection.getKey(aftershipMetaModel)
            if (aftershipMetaModelId != -1) {
                parcel.writeInt(aftershipMetaModelId)
                return
            }
            // put assigns the new id, which read later uses to register the rebuilt instance.
            parcel.writeInt(identityCollection.put(aftershipMetaModel))

            // Fields are fetched reflectively by name, so renaming a property must be mirrored in
            // these strings.
            val code = InjectionUtil.getField<Int>(Int::class.javaObjectType, AftershipMetaModel::class.java, aftershipMetaModel, "code")

            // Null is encoded as flag -1, a value as flag 1 then the int; for example, code 404
            // writes 1, 404.
            if (code == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(code)
            }

            val message = InjectionUtil.getField<String>(String::class.java, AftershipMetaModel::class.java, aftershipMetaModel, "message")


            parcel.writeString(message)

            val type = InjectionUtil.getField<String>(String::class.java, AftershipMetaModel::class.java, aftershipMetaModel, "type")


            parcel.writeString(type)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): AftershipMetaModel? {
            val aftershipMetaModelId = parcel.readInt()
            // A known id means the object was already rebuilt from this parcel, while a reserved
            // id means it is still under construction and refers back to itself.
            if (identityCollection.containsKey(aftershipMetaModelId)) {
                if (identityCollection.isReserved(aftershipMetaModelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(aftershipMetaModelId) as AftershipMetaModel?
            }

            // The slot is reserved before fields are read, so a nested reference back to this
            // object is caught as a loop.
            val aftershipMetaModelReservedId = identityCollection.reserve()

            val code: Int?

            if (parcel.readInt() < 0) {
                code = null
            } else {
                code = parcel.readInt()
            }

            // Must follow the write order, with message before type.
            val message = parcel.readString()
            val type = parcel.readString()

            val aftershipMetaModel = AftershipMetaModel(code, message, type)
            // Fill the reserved slot, then map the writer's id so later back-references resolve to
            // this instance.
            identityCollection.put(aftershipMetaModelReservedId, aftershipMetaModel)
            identityCollection.put(aftershipMetaModelId, aftershipMetaModel)
            return aftershipMetaModel
        }
    }

    /**
     * 0 signals that no special objects such as file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }
}
