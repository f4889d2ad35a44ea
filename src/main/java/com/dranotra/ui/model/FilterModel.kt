/*
 * Holds a search filter: a required keyword plus optional price lists and bounds, categories,
 * owner, promotion flag, sort and order. @ParcelConstructor lets Parceler rebuild it through this
 * constructor.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class FilterModel @ParcelConstructor constructor(
    val keyword: String,
    val price: List<String>?,
    val mainCategory: List<String>?,
    val subCategory: String?,
    val fromPrice: Int?,
    val toPrice: Int?,
    val owner: String?,
    val containPromotion: Boolean?,
    val sort: String?,
    val order: String?
) {
    companion object {
        const val TAG = "com.dranotra.ui.model.FilterModel"
    }
}
