/*
 * Holds one recommendation record that Gson maps to and from JSON, with every property mutable so
 * it can be changed after mapping.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The JSON keys "_id" and "user" fill id and userId. The other properties use their own names as
 * keys, and only order and type are non-null numbers.
 */
data class RecommendEntity(
    @SerializedName("_id")
    var id: String?,
    @SerializedName("user")
    var userId: String?,
    var order: Int = 0,
    var createdDate: Date? = null,
    var updatedDate: Date? = null,
    var title: String? = null,
    var name: String? = null,
    var description: String? = null,
    var longDescription: String? = null,
    var cover: String? = null,
    var cover2: String? = null,
    var logo: String? = null,
    var status: String? = null,
    var followUser: String? = null,
    var userUpdate: List<String>? = null,
    var stuffs: List<String>? = null,
    var type: Int = 0
)
