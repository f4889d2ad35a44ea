/*
 * Mutable sub-category record; only createdDate stays fixed once the object is built.
 */
package com.dranotra.data.entity

data class SubCategoryEntity(
    var name: String? = null,
    var label: String? = null,
    var order: Int = 0,
    var status: String? = null,
    val createdDate: Long? = null,
)
