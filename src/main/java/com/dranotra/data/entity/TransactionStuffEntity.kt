/*
 * One item in a transaction, with Gson filling id from the "_id" key; every field, including
 * quantity, prices, owner, variations and promotion, is nullable, so readers must handle absence.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class TransactionStuffEntity(
    @SerializedName("_id")
    val id: String? = null,
    val name: String? = null,
    val path: String? = null,
    val market: String? = null,
    val quantity: Int? = null,
    val price: Double? = null,
    val totalPriceEachCart: Double? = null,
    val ownerId: String? = null,
    val label: String? = null,
    val variations: List<VariationsEntity>? = null,
    val promotion: PromotionEntity? = null,
)
