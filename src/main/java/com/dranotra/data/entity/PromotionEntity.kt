/*
 * Carries promotion pricing: an enabled flag, discounted and original prices, and a percentage.
 */
package com.dranotra.data.entity

data class PromotionEntity(
    val enabled: Boolean? = null,
    val discountPrice: Double? = null,
    val originalPrice: Double? = null,
    val percentageDiscount: Int? = null
)
