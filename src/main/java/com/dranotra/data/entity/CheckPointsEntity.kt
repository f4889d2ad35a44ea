/*
 * Holds one checkpoint record parsed by Gson; snake_case JSON keys map to camelCase read-only
 * properties.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class CheckPointsEntity(
    @SerializedName("created_at")
    val createdDate: String? = null,
    val slug: String? = null,
    @SerializedName("checkpoint_time")
    val checkpointTime: String? = null,
    val location: String? = null,
    val city: String? = null,
    val state: String? = null,
    val coordinates: List<String> = emptyList(),
    @SerializedName("country_iso3")
    val countryIso3: String? = null,
    @SerializedName("country_name")
    val countryName: String? = null,
    val message: String? = null,
    val tag: String? = null,
    val zip: String? = null
)
