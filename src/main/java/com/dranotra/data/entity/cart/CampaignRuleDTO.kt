/*
 * Holds a campaign rule's amount, minimum price and maximum price as a Parceler-serialisable
 * value.
 */
package com.dranotra.data.entity.cart

import com.dranotra.data.entity.CampaignCodeEntity
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel data class CampaignRuleDTO @ParcelConstructor constructor(val amount:Float, val minimumPrice:Float, val maximumPrice:Float) {
    /**
     * Copies the three values from a CampaignCodeEntity.RuleEntity.
     */
    constructor(ruleEntity: CampaignCodeEntity.RuleEntity) : this(ruleEntity.amount, ruleEntity.minimumPrice, ruleEntity.maximumPrice)
}
