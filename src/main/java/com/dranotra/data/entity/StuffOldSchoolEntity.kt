/*
 * Holds one record parsed from JSON by Gson, including price, images, variations, like and wish
 * data, status flags and an optional promotion, as plain values with no logic of its own.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Keys missing from the JSON then keep these defaults: null, or false for the five Boolean flags.
 * Only id reads from a differently named key, "_id".
 */
data class StuffOldSchoolEntity(
    @SerializedName("_id")
    val id: String? = null,
    val path: String? = null,
    val description: String? = null,
    val price: Float? = null,
    val ownerId: String? = null,
    val categories: List<String>? = null,
    val tags: List<String>? = null,
    val createdDate: Long? = null,
    val images: List<ImagesEntity>? = null,
    val markets: List<String>? = null,
    val variations: List<VariationsEntity>? = null,
    val quantity: Int? = null,
    val view: Int? = null,
    val likes: List<String>? = null,
    val wishes: List<String>? = null,
    val likeCount: Int? = null,
    val likeStatus: Boolean = false,
    val wishCount: Int? = null,
    val wishStatus: Boolean = false,
    val buyClick: Int? = null,
    val sumQuantity: Int? = null,
    val processingDuration: Int? = null,
    val soldOut: Boolean = false,
    val deleted: Boolean = false,
    val timeDiff: String? = null,
    val externalLink: String? = null,
    val repostCount: Int? = null,
    val senderCount: Int? = null,
    val name: String? = null,
    val type: String? = null,
    val size: String? = null,
    val highlight: Boolean = false,
    val category: String? = null,
    val promotion: PromotionEntity? = null
)
