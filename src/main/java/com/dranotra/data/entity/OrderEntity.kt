/*
 * Describes one order as Gson maps it, grouping seller, customer, items, logistics, payment,
 * discount, promotion and point records, with dates held as Long values. Every field is optional,
 * and stuffs defaults to an empty list instead of null.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * JSON "_id" maps to id and JSON "id" maps to orderId, so the two keys stay separate.
 */
data class OrderEntity(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("id")
    val orderId: String? = null,
    val seller: TransactionUserEntity? = null,
    val stuffs: List<TransactionStuffEntity> = emptyList(),
    val customer: TransactionUserEntity? = null,
    val logistic: LogisticEntity? = null,
    val netQuantity: Int? = null,
    val netPrice: Double? = null,
    val paymentMethod: String? = null,
    val orderStatus: String? = null,
    val remark: String? = null,
    val receipt: ReceiptEntity? = null,
    val campaignCode: CampaignCodeEntity? = null,
    val discountDetail: DiscountDetailEntity? = null,
    val paymentDate: Long? = null,
    val createdDate: Long? = null,
    val redeemedPoint: PointHistoryEntity? = null,
    val earnedPoint: PointHistoryEntity? = null,
    val updatedDate: Long? = null,
    val promotion: PromotionEntity? = null
)
