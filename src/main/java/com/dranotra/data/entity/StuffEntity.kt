/*
 * Models one listing record that Gson fills from JSON, with the "_id" key mapped to id and every
 * other key matched by property name. Since each constructor parameter has a default, Kotlin also
 * emits a no-argument constructor, so keys missing from the JSON keep their defaults.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the Boolean flags are non-null, defaulting to false; counts, prices, lists and nested
 * entities default to null, so readers must null-check them.
 */
data class StuffEntity(
    @SerializedName("_id")
    val id: String? = null,
    val path: String? = null,
    val description: String? = null,
    val price: Float? = null,
    val owner: UserEntity? = null,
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
    val processingDuration: Int? = null,
    val promotion: PromotionEntity? = null,
)
