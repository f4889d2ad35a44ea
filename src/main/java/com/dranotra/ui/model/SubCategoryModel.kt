/*
 * Holds a subcategory's name and label, with order, status and createdDate optional and defaulting
 * to null.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class SubCategoryModel @ParcelConstructor constructor(
    val name: String,
    val label: String,
    val order: Int? = null,
    val status: String? = null,
    val createdDate: Long? = null) {

}
