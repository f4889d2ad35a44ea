/*
 * Holds a checkout campaign code and works out its discount and price eligibility from the
 * optional rule. transformEntity copies a CampaignCodeEntity, maps its type through
 * CampaignTypeDTO.from and wraps its rule in CampaignRuleDTO. A null entity gives null, and an
 * unknown type leaves type null, which then yields zero discount.
 */
package com.dranotra.data.entity.cart

import com.dranotra.data.entity.CampaignCodeEntity
import kotlin.math.floor
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CheckoutCampaignCodeDTO @ParcelConstructor constructor(
    val id: String?,
    val name: String?,
    val code: String?,
    val valid: Boolean,
    val type: CampaignTypeDTO?,
    val rule: CampaignRuleDTO?,
    val selfPickup: Boolean
) {

    /**
     * Returns 0 when type is null. Example: a 15 percent rule on a total of 99.9 gives
     * floor(14.985) = 14. A fixed rule returns its amount unchanged, whatever the total.
     */
    fun calculateDiscountAmount(cartTotalPrice: Double): Float {
        // If there is no rule, default to 0 discount.
        val rule = this.rule ?: return 0f

        return when (type) {
            CampaignTypeDTO.PERCENTAGE_DISCOUNT -> {
                // Round down when calculating percentage.
                floor(cartTotalPrice * (rule.amount / 100.0)).toFloat()
            }
            CampaignTypeDTO.FIXED_DISCOUNT -> rule.amount
            else -> { 0f }
        }
    }

    fun validPrice(cartTotalPrice: Double): Boolean {
        val rule = rule

        // Without a rule no price is valid, unlike calculateDiscountAmount, which still returns 0.
        if (rule == null) {
            return false
        }

        // A bound of 0 or less counts as unset. Example: minimum 100 with maximum 0 accepts 150
        // and rejects 99. Both bounds are inclusive.
        return if (rule.minimumPrice > 0 && rule.maximumPrice > 0) {
            cartTotalPrice >= rule.minimumPrice && cartTotalPrice <= rule.maximumPrice
        } else if (rule.minimumPrice > 0) {
            cartTotalPrice >= rule.minimumPrice
        } else if (rule.maximumPrice > 0) {
            cartTotalPrice <= rule.maximumPrice
        } else {
            true
        }
    }

    companion object {
        @JvmStatic
        fun transformEntity(campaignCodeEntity: CampaignCodeEntity?): CheckoutCampaignCodeDTO? {
            return campaignCodeEntity?.let {
                return CheckoutCampaignCodeDTO(
                    it.id,
                    it.name,
                    it.code,
                    it.valid,
                    CampaignTypeDTO.from(it.type),
                    it.rule?.let { rule -> CampaignRuleDTO(rule) },
                    it.selfPickup
                )
            }
        }
    }
}
