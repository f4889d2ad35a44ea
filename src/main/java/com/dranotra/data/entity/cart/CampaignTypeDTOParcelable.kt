/*
 * Parcels a CampaignTypeDTO for Android. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Each value is stored as an
 * identity key followed by the constant's name. An instance already seen in the same collection is
 * stored as its key alone, and read hands back the cached value for a known key, so write and read
 * must keep the same order.
 */
package com.dranotra.data.entity.cart

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CampaignTypeDTO$$Parcelable`(private var campaignTypeDTO: CampaignTypeDTO?) : Parcelable, ParcelWrapper<CampaignTypeDTO?> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `CampaignTypeDTO$$Parcelable`.write(campaignTypeDTO, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CampaignTypeDTO? {
        return campaignTypeDTO
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CampaignTypeDTO$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `CampaignTypeDTO$$Parcelable` {
                return  `CampaignTypeDTO$$Parcelable`(`CampaignTypeDTO$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CampaignTypeDTO$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(campaignTypeDTO: CampaignTypeDTO?, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 when this instance has not yet been written through this collection.
            val id = collection.getKey(campaignTypeDTO)

            // Instance already written: only its key is stored.
            if (id != -1) {
                dest.writeInt(id)
                return
            }

            // put assigns a new key, written ahead of the name so read can register the value
            // under that same key.
            dest.writeInt(collection.put(campaignTypeDTO))
            // A null value writes a null string, which read turns back into null.
            dest.writeString(campaignTypeDTO?.name)
        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): CampaignTypeDTO? {
            val id = source.readInt()

            if (collection.containsKey(id)) {
                // A reserved key belongs to an object whose read has not finished, so it cannot be
                // returned here.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return collection.get(id) as CampaignTypeDTO?
            }

            val campaignTypeDTO = source.readString()?.let {
                // valueOf throws IllegalArgumentException if the name matches no constant.
                CampaignTypeDTO.valueOf(it)
            }

            // Cached under the written key so later references to the same instance in this parcel
            // resolve to this value.
            collection.put(id, campaignTypeDTO)

            return campaignTypeDTO
        }
    }
}
