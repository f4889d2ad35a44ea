/*
 * Holds a Gson-parsed file record with an id typed non-null and an optional path.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class FileTempEntity(
    @SerializedName("_id")
    val id: String,
    val path: String? = null,
    val createdDate: Long = 0,
    @SerializedName("size")
    val type: ImageTypeEntity? = null
)
