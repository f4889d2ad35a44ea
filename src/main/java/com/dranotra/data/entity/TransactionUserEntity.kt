/*
 * Gson-mapped user record for a transaction; the JSON key "_id" fills id, and any absent key
 * leaves its property null.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class TransactionUserEntity(
    @SerializedName("_id") val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val avatar: String? = null,
    val logo: String? = null,
    val tel: String? = null,
    val shipping: ShippingEntity? = null
)
