/*
 * Converts a CampaignCodeEntity into a nullable CheckoutCampaignCodeDTO by delegating to
 * CheckoutCampaignCodeDTO.transformEntity, usable wherever a function is expected.
 */
package com.dranotra.data.manager

import com.dranotra.data.entity.CampaignCodeEntity
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO

object CampaignCodeDtoMapper : (CampaignCodeEntity) -> CheckoutCampaignCodeDTO? {
    override fun invoke(entity: CampaignCodeEntity): CheckoutCampaignCodeDTO? {
        return CheckoutCampaignCodeDTO.transformEntity(entity)
    }
}
