/*
 * Holds a Gson-parsed category and its nested subcategories; absent JSON keys leave nulls, and
 * order defaults to zero.
 */
package com.dranotra.data.entity

import com.google.gson.annotations.SerializedName

data class CategoryEntity(
    @SerializedName("_id")
    var id: String? = null,
    var name: String? = null,
    var label: String? = null,
    var order: Int = 0,
    var status: String? = null,
    @SerializedName("children")
    var childrens: List<SubCategoryEntity>? = null,
)
