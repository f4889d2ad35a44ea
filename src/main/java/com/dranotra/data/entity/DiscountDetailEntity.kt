/*
 * Pairs a campaign code and redeemed points, both nullable floats defaulting to null.
 */
package com.dranotra.data.entity

data class DiscountDetailEntity(
    val campaignCode: Float? = null,
    val redeemedPoint: Float? = null
)
