/*
 * Describes the item in a cart line, and getPath wraps its stuffPath string in a new ImageModel on
 * each call.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Cart stuff model.
 */
@Parcel
data class CartStuffModel @ParcelConstructor constructor(
        val id: String,
        val name: String,
        val stuffPath: String,
        val quantity: Int?,
        val market: String?,
        val promotion: PromotionModel?
) {

    fun getPath(): ImageModel {
        return ImageModel(this.stuffPath)
    }
}
