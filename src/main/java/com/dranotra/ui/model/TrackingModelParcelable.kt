/*
 * Wraps a TrackingModel so Android can pass it through a Parcel. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and hand off to the companion's write and read. Those share the
 * collection with CheckPointsModel$$Parcelable, so an object met twice in one parcel is written
 * once and afterwards referenced by its integer key. read must consume values in exactly the order
 * write emits them: key, id, trackingNumber, slug, then the checkpoint count and records.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TrackingModel$$Parcelable`(private val trackingModel: TrackingModel) : Parcelable, ParcelWrapper<TrackingModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(trackingModel, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): TrackingModel {
        return trackingModel
    }

    override fun describeContents(): Int = 0


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`TrackingModel$$Parcelable`> = object : Parcelable.Creator<`TrackingModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TrackingModel$$Parcelable` {
                return `TrackingModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TrackingModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: TrackingModel, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an object not yet recorded in this parcel; any other value means
            // it was already written, so only that key goes out and read resolves it from the
            // collection.
            val nextId = identity.getKey(`object`)
            if (nextId != -1) {
                parcel.writeInt(nextId)
            } else {
                // put records the object and returns its new key, which must precede the fields so
                // read can register the rebuilt instance under it.
                parcel.writeInt(identity.put(`object`))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, TrackingModel::class.java, `object`, "id"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, TrackingModel::class.java, `object`, "trackingNumber"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, TrackingModel::class.java, `object`, "slug"))
                // A null list is written as -1 and an empty one as 0, so read can tell them apart;
                // a list of 2 checkpoints writes 2 followed by two checkpoint records.
                if (InjectionUtil.getField<List<*>>(List::class.java, TrackingModel::class.java, `object`, "checkpoints") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField<List<*>>(List::class.java, TrackingModel::class.java, `object`, "checkpoints").size)
                    for (checkpoint in InjectionUtil.getField<List<*>>(List::class.java, TrackingModel::class.java, `object`, "checkpoints")) {
                        // Passing the same identity lets a checkpoint object that appears more
                        // than once be written in full only the first time.
                        `CheckPointsModel$$Parcelable`.write(checkpoint as CheckPointsModel, parcel, flags, identity)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): TrackingModel {
            var listSize: Int
            val id = parcel.readInt()
            // A known key means the instance was already read earlier in this parcel and is
            // returned as is.
            if (identity.containsKey(id)) {
                // A reserved but unfilled key belongs to an object still being built further up
                // the stack; the constructor needs every field at once, so the cycle ends in an
                // exception.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as TrackingModel
            }
            // Claim a slot before reading the nested checkpoints; it is filled with the finished
            // instance once it is constructed.
            val realReserve = identity.reserve()
            val id1 = parcel.readString()
            val trackingNumber = parcel.readString()
            val slug = parcel.readString()
            val listSize2 = parcel.readInt()
            var checkpoints: MutableList<CheckPointsModel>? = null
            // A negative count, the -1 that write emits for null, leaves checkpoints null; 0
            // yields an empty list.
            if (listSize2 >= 0) {
                val checkpoints1 = ArrayList<CheckPointsModel>(listSize2)
                listSize = 0
                checkpoints = checkpoints1
                while (listSize < listSize2) {
                    checkpoints1.add(`CheckPointsModel$$Parcelable`.read(parcel, identity))
                    listSize++
                }
            }
            val instance = TrackingModel(id1, trackingNumber, slug, checkpoints)
            identity.put(realReserve, instance)
            // Register the instance under the key read from the parcel too, so later references to
            // that key return it.
            identity.put(id, instance)
            return instance
        }
    }
}
