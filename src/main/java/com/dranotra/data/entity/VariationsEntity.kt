/*
 * Holds price, quantity, label and promotion, each nullable and defaulting to null.
 */
package com.dranotra.data.entity

data class VariationsEntity(
    val price: Float? = null,
    val quantity: Int? = null,
    val label: String? = null,
    val promotion: PromotionEntity? = null
)
