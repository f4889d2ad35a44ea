/*
 * Data class whose createdDate is filled from the JSON key "timestamp" and is its only
 * non-nullable field; target holds a nullable list of StuffOldSchoolEntity.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class ActivityFeedEntity(
    val to: String? = null,
    val from: UserEntity? = null,
    val type: String? = null,
    val message: String? = null,

    @SerializedName("timestamp")
    val createdDate: Long,

    val target: List<StuffOldSchoolEntity>?
)
