/*
 * Immutable category record holding text identifiers, two drawable resource ids and its
 * subcategories, marked for Parceler so it can cross Android Parcels.
 */
package com.dranotra.ui.model

import android.support.annotation.DrawableRes

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CategoryModel @ParcelConstructor constructor(
        val id: String,
        val name: String,
        val label: String,
        @DrawableRes val iconRes: Int,
        @DrawableRes val coverRes: Int,
        val childrens: List<SubCategoryModel>
)
