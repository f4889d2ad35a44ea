/*
 * Gson-mapped campaign code with an id read from the JSON key "_id", a name, a code, start and end
 * times, validity and self-pickup flags, and an optional rule holding an amount with minimum and
 * maximum prices.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class CampaignCodeEntity(
    @SerializedName("_id")
    val id: String?,
    val name: String?,
    val code: String?,
    val type: Type?,
    val rule: RuleEntity?,
    val startDate: Long = 0,
    val endDate: Long = 0,
    val valid: Boolean = false,
    val selfPickup: Boolean = false
) {
    data class RuleEntity(
        val amount: Float,
        val minimumPrice: Float,
        val maximumPrice: Float
    )

    /**
     * The JSON strings "percentage_discount" and "fixed_discount" map to these constants through
     * SerializedName.
     */
    enum class Type {
        @SerializedName("percentage_discount")
        PERCENTAGE_DISCOUNT,

        @SerializedName("fixed_discount")
        FIXED_DISCOUNT
    }
}
