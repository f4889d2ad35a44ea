/*
 * Cart line tying a user, seller and stuff item to quantities, prices, status and points; the JSON
 * key "_id" fills id, and every field is nullable with a null default.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class CartEntity(
    @SerializedName("_id")
    val id: String? = null,
    val userId: String? = null,
    val seller: TransactionUserEntity? = null,
    val stuff: TransactionStuffEntity? = null,
    val label: String? = null,
    val quantity: Int? = null,
    val availableQuantity: Int? = null,
    val price: Double? = null,
    val status: String? = null,
    val createdDate: String? = null,
    val totalPrice: Double? = null,
    val point: Int? = null
)
