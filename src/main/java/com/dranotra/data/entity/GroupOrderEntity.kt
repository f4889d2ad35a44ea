/*
 * Holds one group order as deserialized by Gson, grouping the individual order transactions with
 * their receipt, campaign code and promotion.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class GroupOrderEntity(
    @SerializedName("_id") val id: String? = null,
    val refId: String? = null,
    val paymentDate: Long? = null,
    val createdDate: Long? = null,
    val confirmDate: Long? = null,
    val receipt: ReceiptEntity? = null,
    val userId: String? = null,
    @SerializedName("orderTransactions") val orders: List<OrderEntity> = emptyList(),
    val groupOrderTransactionStatus: String? = null,
    val updatedDate: Long? = null,
    val campaignCode: CampaignCodeEntity? = null,
    val promotion: PromotionEntity? = null
)
