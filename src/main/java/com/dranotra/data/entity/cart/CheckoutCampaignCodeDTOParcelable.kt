/*
 * Parcels a CheckoutCampaignCodeDTO field by field in one fixed sequence: identity key, id, name,
 * code, valid flag, type name, a rule marker followed by the rule's own data, then selfPickup.
 * read must consume exactly the sequence write produces, or every later field is misread. Both
 * methods pass the same IdentityCollection on to CampaignRuleDTO$$Parcelable. An instance that
 * appears twice in one parcel is therefore written once and read back as the same object.
 */
package com.dranotra.data.entity.cart

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CheckoutCampaignCodeDTO$$Parcelable`(private var checkoutCampaignCodeDTO: CheckoutCampaignCodeDTO) : Parcelable, ParcelWrapper<CheckoutCampaignCodeDTO> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `CheckoutCampaignCodeDTO$$Parcelable`.write(checkoutCampaignCodeDTO, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CheckoutCampaignCodeDTO {
        return checkoutCampaignCodeDTO
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CheckoutCampaignCodeDTO$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `CheckoutCampaignCodeDTO$$Parcelable` {
                return  `CheckoutCampaignCodeDTO$$Parcelable`(`CheckoutCampaignCodeDTO$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CheckoutCampaignCodeDTO$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(checkoutCampaignCodeDTO: CheckoutCampaignCodeDTO, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // -1 means this instance has not been written through this collection yet.
            val id = collection.getKey(checkoutCampaignCodeDTO)

            // Instance already written: only its key is stored.
            if (id != -1) {
                dest.writeInt(id)
                return
            }

            dest.writeInt(collection.put(checkoutCampaignCodeDTO))
            dest.writeString(checkoutCampaignCodeDTO.id)
            dest.writeString(checkoutCampaignCodeDTO.name)
            dest.writeString(checkoutCampaignCodeDTO.code)
            // Booleans travel as 1 or 0; read treats only 1 as true.
            dest.writeInt(if (checkoutCampaignCodeDTO.valid) 1 else 0)
            dest.writeString(checkoutCampaignCodeDTO.type?.name)
            // -1 marks a missing rule; read takes any other marker to mean rule data follows.
            if (checkoutCampaignCodeDTO.rule == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1)
                // The shared collection keeps the rule's keys in the same key space as this
                // object's.
                `CampaignRuleDTO$$Parcelable`.write(checkoutCampaignCodeDTO.rule, dest, flags, collection)
            }
            dest.writeInt(if (checkoutCampaignCodeDTO.selfPickup) 1 else 0)
        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): CheckoutCampaignCodeDTO {
            // The key write put first, either a fresh one or a back-reference.
            val id = source.readInt()

            if (collection.containsKey(id)) {
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return collection.get(id) as CheckoutCampaignCodeDTO
            }

            // Reserve a slot so nested reads can detect instance loops.
            val idRaw = collection.reserve()
            val id2 = source.readString()
            val name = source.readString()
            val code = source.readString()
            val valid = source.readInt() == 1
            // valueOf throws if the name matches no constant.
            val type = source.readString()?.let {
                CampaignTypeDTO.valueOf(it)
            }
            // The rule must be read before selfPickup because write stored its data between the
            // two.
            val rule = if (source.readInt() == -1) null else `CampaignRuleDTO$$Parcelable`.read(source, collection)
            val selfPickup = source.readInt() == 1

            val checkoutCampaignCodeDTO = CheckoutCampaignCodeDTO(
                id2,
                name,
                code,
                valid,
                type,
                rule,
                selfPickup
            )
            // The finished object replaces the placeholder reserved before the fields were read.
            collection.put(idRaw, checkoutCampaignCodeDTO)

            // Also cached under the written key, so later back-references in this parcel return
            // this same instance.
            collection.put(id, checkoutCampaignCodeDTO)

            return checkoutCampaignCodeDTO
        }
    }
}
