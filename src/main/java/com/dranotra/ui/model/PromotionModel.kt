/*
 * Carries a promotion's on/off flag, its discounted and original prices and an optional
 * percentage. originalPriceWithType formats the original price through getCurrencyText each time
 * it is read.
 */
package com.dranotra.ui.model

import com.dranotra.extensions.getCurrencyText
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class PromotionModel @ParcelConstructor constructor(
        var enabled: Boolean,
        var discountPrice: Double,
        var originalPrice: Double,
        var percentageDiscount: Int?
) {
    companion object {
        @JvmField
        val TAG = "PromotionModel"
    }

    val originalPriceWithType: String
        get() = originalPrice.getCurrencyText()
}
