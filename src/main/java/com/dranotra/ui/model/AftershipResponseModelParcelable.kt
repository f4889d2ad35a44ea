/*
 * Parcels an AftershipResponseModel by writing its identity id and then delegating meta and data
 * to their own wrappers' static write and read. One IdentityCollection is passed through, so an
 * instance repeated anywhere in the tree is emitted once. writeToParcel and the CREATOR each open
 * a fresh collection, so sharing spans one top-level parcel. Reading mirrors writing as id, meta,
 * data, and swapping the order on either side misreads the stream.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AftershipResponseModel$$Parcelable`(private val aftershipResponseModel: AftershipResponseModel?) : Parcelable, ParcelWrapper<AftershipResponseModel> {

    /**
     * Invoked from CREATOR to rebuild the wrapper from a parcel.
     */
    private constructor(parcel: Parcel) : this(read(parcel, IdentityCollection()))

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(aftershipResponseModel, parcel, i, IdentityCollection())
    }

    override fun getParcel(): AftershipResponseModel? {
        return aftershipResponseModel
    }

    companion object {
        /**
         * Static creator that the Android framework looks up when unparcelling this wrapper.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`AftershipResponseModel$$Parcelable`> = object : Parcelable.Creator<`AftershipResponseModel$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `AftershipResponseModel$$Parcelable` {
                return `AftershipResponseModel$$Parcelable`(parcel)
            }

            override fun newArray(i: Int): Array<`AftershipResponseModel$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(aftershipResponseModel: AftershipResponseModel?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {

            val aftershipResponseModelId = identityCollection.getKey(aftershipResponseModel)
            // Already written in this collection, so only the id is emitted and the fields are
            // skipped.
            if (aftershipResponseModelId != -1) {
                parcel.writeInt(aftershipResponseModelId)
                return
            }
            parcel.writeInt(identityCollection.put(aftershipResponseModel))

            // Looked up reflectively by property name, so keep the string in step with the data
            // class.
            val meta = InjectionUtil.getField<AftershipMetaModel>(AftershipMetaModel::class.java, AftershipResponseModel::class.java, aftershipResponseModel, "meta")

            // The same collection is passed down, so a meta instance shared elsewhere is written
            // once as an id.
            `AftershipMetaModel$$Parcelable`.write(meta, parcel, i, identityCollection)

            val data = InjectionUtil.getField<AftershipDataModel>(AftershipDataModel::class.java, AftershipResponseModel::class.java, aftershipResponseModel, "data")

            // Written after meta, so read must take data second.
            `AftershipDataModel$$Parcelable`.write(data, parcel, i, identityCollection)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): AftershipResponseModel? {
            val aftershipResponseModelId = parcel.readInt()
            if (identityCollection.containsKey(aftershipResponseModelId)) {
                // An id that is reserved but unfinished means a child referred back to this
                // response, which constructor-based creation cannot satisfy.
                if (identityCollection.isReserved(aftershipResponseModelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(aftershipResponseModelId) as AftershipResponseModel?
            }

            // The slot is reserved before children are read, so a cycle back here hits the
            // reserved check.
            val aftershipResponseModelReservedId = identityCollection.reserve()

            // Children are built first because the constructor needs them.
            val meta = `AftershipMetaModel$$Parcelable`.read(parcel, identityCollection)
            val data = `AftershipDataModel$$Parcelable`.read(parcel, identityCollection)

            val aftershipResponseModel = AftershipResponseModel(meta, data)
            // Replace the reservation, then register the writer's id for later back-references.
            identityCollection.put(aftershipResponseModelReservedId, aftershipResponseModel)
            identityCollection.put(aftershipResponseModelId, aftershipResponseModel)
            return aftershipResponseModel
        }
    }

    /**
     * Returns 0, as no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
