/*
 * Describes one point-history entry, with the JSON "_id" key mapped to id by Gson.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class PointHistoryEntity(
    @SerializedName("_id")
    val id: String? = null,
    val type: String? = null,
    val point: Int? = null,
    val orderTransaction: OrderEntity? = null
) {
    /**
     * Known values for type; plain vals, not compile-time constants.
     */
    companion object {
        val TYPE_ADMIN = "admin_applied"
        val TYPE_TRANSACTION = "order_transaction"
    }
}
