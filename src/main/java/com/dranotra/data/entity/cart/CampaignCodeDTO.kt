/*
 * Holds a campaign code's id, name, code and validity as a Parceler-serialisable value, built from
 * a CampaignCodeEntity.
 */
package com.dranotra.data.entity.cart

import com.dranotra.data.entity.CampaignCodeEntity
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel data class CampaignCodeDTO @ParcelConstructor constructor(val id:String?, val name:String?, val code:String?, val valid:Boolean) {
    companion object {
        @JvmStatic
        fun transformEntity(entity: CampaignCodeEntity?) : CampaignCodeDTO? {
            // Returns null unless the entity exists and has both an id and a code. The name may
            // still be null.
            return if (entity != null && entity.id != null && entity.code != null) {
                CampaignCodeDTO(id = entity.id,
                                name = entity.name,
                                code = entity.code,
                                valid = entity.valid)
            } else null
        }
    }
}
