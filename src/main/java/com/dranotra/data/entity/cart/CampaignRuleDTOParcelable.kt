/*
 * Writes a CampaignRuleDTO to an Android Parcel and reads it back with Parceler's identity
 * tracking. Each instance is written as an integer key, followed by its three floats only the
 * first time it appears. read mirrors write, and it reserves a slot before building the object so
 * that a reference loop is reported instead of recursing. A fresh IdentityCollection is made for
 * each top-level write or read.
 */
package com.dranotra.data.entity.cart

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CampaignRuleDTO$$Parcelable`(private val parcel: CampaignRuleDTO) : Parcelable, ParcelWrapper<CampaignRuleDTO> {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(parcel, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CampaignRuleDTO = parcel

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CampaignRuleDTO$$Parcelable`> = object : Parcelable.Creator<`CampaignRuleDTO$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CampaignRuleDTO$$Parcelable` = `CampaignRuleDTO$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`CampaignRuleDTO$$Parcelable`?> {
                return arrayOfNulls(size);
            }
        }

        @JvmStatic
        fun write (`object` : CampaignRuleDTO, parcel : Parcel, flags : Int, identity : IdentityCollection) {
            // A key of -1 means the object has not yet been written in this collection. A repeat
            // writes only the earlier key.
            val key = identity.getKey(`object`)
            if(key != -1) {
                parcel.writeInt(key);
            } else {
                // This key is what read takes first, either to look up an existing instance or to
                // register the new one.
                val id = identity.put(`object`)
                parcel.writeInt(id);

                run {
                    val field = InjectionUtil.getField(
                            Float::class.javaPrimitiveType,
                            CampaignRuleDTO::class.java,
                            `object`,
                            "amount")
                    // The float is fetched reflectively as a nullable value and unwrapped with !!
                    // before it is written.
                    parcel.writeFloat(field!!)
                }
                run {
                    val field = InjectionUtil.getField(
                            Float::class.javaPrimitiveType,
                            CampaignRuleDTO::class.java,
                            `object`,
                            "minimumPrice")
                    parcel.writeFloat(field!!)
                }
                run {
                    val field = InjectionUtil.getField(
                        Float::class.javaPrimitiveType,
                        CampaignRuleDTO::class.java,
                        `object`,
                        "maximumPrice")
                    parcel.writeFloat(field!!)
                }
            }
        }

        @JvmStatic
        fun read (parcel : Parcel, identity : IdentityCollection) : CampaignRuleDTO {
            val id = parcel.readInt()

            // A known key either points to a finished rule, which is returned directly, or to a
            // reserved slot still being built, which means a loop.
            if(identity.containsKey(id)) {
                if(identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as CampaignRuleDTO;
                }
            }
            val reservation = identity.reserve()


            val rl : CampaignRuleDTO = run {
                // Floats must be read in write's order: amount, minimumPrice, maximumPrice.
                // Swapping two reads silently exchanges their values, so an amount of 5.0 would
                // come back as the minimum price.
                val amount = parcel.readFloat()
                val minimumPrice = parcel.readFloat()
                val maximumPrice = parcel.readFloat()

                CampaignRuleDTO(amount = amount,
                                minimumPrice = minimumPrice,
                                maximumPrice = maximumPrice)
            }

            // Both the reservation and the written key map to the new rule, so later keys in the
            // same parcel find it.
            identity.put(reservation, rl);
            identity.put(id, rl);
            return rl;
        }
    }
}
