/*
 * Carries a product's price and name as strings, which Gson maps from snake_case keys.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class TrackingCustomFieldsEntity(
    @SerializedName("product_price")
    val productPrice: String? = null,
    @SerializedName("product_name")
    val productName: String? = null,
)
