/*
 * Parcelable enum of the two discount kinds, each wrapping the matching CampaignCodeEntity type.
 */
package com.dranotra.data.entity.cart

import com.dranotra.data.entity.CampaignCodeEntity
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
enum class CampaignTypeDTO @ParcelConstructor constructor(private val type: CampaignCodeEntity.Type?) {
    PERCENTAGE_DISCOUNT(CampaignCodeEntity.Type.PERCENTAGE_DISCOUNT),
    FIXED_DISCOUNT(CampaignCodeEntity.Type.FIXED_DISCOUNT);

    companion object {
        fun from(type: CampaignCodeEntity.Type?): CampaignTypeDTO? {
            // Returns null when nothing matches, including a null type, since both constants wrap
            // a non-null type.
            return values().find { it.type == type }
        }
    }
}
