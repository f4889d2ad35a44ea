/*
 * Holds one ordered item with its quantity, unit price, per-cart total and optional owner, market,
 * label and promotion, and derives display strings from them; Parceler rebuilds it through the
 * constructor marked @ParcelConstructor.
 */
package com.dranotra.ui.model

import android.text.TextUtils
import com.dranotra.extensions.getCurrencyText
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class OrderStuffModel @ParcelConstructor constructor(val id: String,
                                                          val name: String,
                                                          val stuffPath: String,
                                                          val quantity: Int,
                                                          val price: Double,
                                                          val totalPriceEachCart: Double,
                                                          val ownerId: String?,
                                                          val market: String?,
                                                          val label: String?,
                                                          val promotion: PromotionModel?) {
    /**
     * Joins name and label for display: name "Rice" with label "5kg" gives "Rice (5kg)", a null or
     * empty label leaves just "Rice", and an empty name with label "5kg" gives " (5kg)".
     */
    val nameAndLabel: String
        get() =
        StringBuilder().apply {
            if (!TextUtils.isEmpty(name)) {
                append(name)
            }
            if (!TextUtils.isEmpty(label)) {
                append(" (")
                append(label)
                append(")")
            }
        }.toString()
    /**
     * Both price strings come from the getCurrencyText extension, so currency layout is decided
     * there, not here.
     */
    val priceWithType: String
        get() = price.getCurrencyText()
    val totalPriceEachCartWithType: String
        get() = totalPriceEachCart.getCurrencyText()
    /**
     * Builds a new ImageModel from stuffPath on every read rather than caching one.
     */
    val path: ImageModel
        get() = ImageModel(stuffPath)
}
