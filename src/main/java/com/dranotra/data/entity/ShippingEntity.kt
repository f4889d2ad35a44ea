/*
 * Read-only Gson holder for a shipping contact and address.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "_id" fills id. Every property defaults to null, so ShippingEntity() is valid.
 */
data class ShippingEntity(
    @SerializedName("_id")
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val tel: String? = null
)
