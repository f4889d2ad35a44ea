/*
 * Writes a CampaignCodeDTO into an Android Parcel and rebuilds it from one. Parceler's
 * IdentityCollection lets an instance that was already written go out as just its integer key. For
 * a new instance, write emits its key and then id, name and code as strings and valid as an int,
 * and read must consume them in that same order. Each top-level writeToParcel or createFromParcel
 * starts a fresh IdentityCollection, so identity is tracked only within one such call.
 */
package com.dranotra.data.entity.cart

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CampaignCodeDTO$$Parcelable` (private val parcel: CampaignCodeDTO) : Parcelable, ParcelWrapper<CampaignCodeDTO>{

    override fun getParcel(): CampaignCodeDTO = parcel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(parcel, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CampaignCodeDTO$$Parcelable`> = object : Parcelable.Creator<`CampaignCodeDTO$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CampaignCodeDTO$$Parcelable` = `CampaignCodeDTO$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`CampaignCodeDTO$$Parcelable`?> {
                return arrayOfNulls(size);
            }
        }

        @JvmStatic
        fun write (`object` : CampaignCodeDTO, parcel : Parcel, flags : Int, identity : IdentityCollection) {
            // getKey returns -1 for an object not yet written in this collection. Any other key is
            // written alone, and read resolves it from the same collection.
            val key = identity.getKey(`object`)
            if(key != -1) {
                parcel.writeInt(key);
            } else {
                // put assigns the key that read takes first and uses to register the rebuilt
                // object.
                val id = identity.put(`object`)
                parcel.writeInt(id);

                run {
                    // Each field is fetched through InjectionUtil by its name string, so renaming
                    // a constructor property breaks writing.
                    val field = InjectionUtil.getField(
                            String::class.java,
                            CampaignCodeDTO::class.java,
                            `object`,
                            "id")
                    parcel.writeString(field)
                }
                run {
                    val field = InjectionUtil.getField(
                            String::class.java,
                            CampaignCodeDTO::class.java,
                            `object`,
                            "name")
                    parcel.writeString(field)
                }
                run {
                    val field = InjectionUtil.getField(
                            String::class.java,
                            CampaignCodeDTO::class.java,
                            `object`,
                            "code")
                    parcel.writeString(field)
                }
                run {
                    val field = InjectionUtil.getField(
                            Boolean::class.javaPrimitiveType,
                            CampaignCodeDTO::class.java,
                            `object`,
                            "valid")
                    // The Boolean is written as 1 or 0, and read treats only 1 as true.
                    parcel.writeInt(if (field!!) 1 else 0)
                }
            }
        }

        @JvmStatic
        fun read (parcel : Parcel, identity : IdentityCollection) : CampaignCodeDTO {
            val id = parcel.readInt()

            // A known id either maps to a finished instance, which is returned as is, or to a
            // reserved slot still under construction, which signals a loop.
            if(identity.containsKey(id)) {
                if(identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as CampaignCodeDTO;
                }
            }
            // Reserving a slot before the fields are read means a nested reference back to this
            // object is detected rather than rebuilt.
            val reservation = identity.reserve()


        var cc : CampaignCodeDTO
        run {
            // Reads follow write's order exactly: id, name, code, then valid. If one read is
            // skipped or misordered, every later value shifts.
            val campaign_id : String? = parcel.readString()

            val name : String? = parcel.readString()

            val code : String? = parcel.readString()

            val valid = parcel.readInt() == 1

            cc = CampaignCodeDTO(id = campaign_id, name = name, code = code, valid = valid)
        }

        // Both the reservation and the written key are mapped to the new instance, so later
        // references in the same parcel resolve to it.
        identity.put(reservation, cc);
        identity.put(id, cc);
        return cc;
		}
    }
}
