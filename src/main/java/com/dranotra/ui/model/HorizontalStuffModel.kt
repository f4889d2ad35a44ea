package com.dranotra.ui.model

import com.dranotra.extensions.getCurrencyText
import com.dranotra.service.remote.response.Variation

/**
 * One stuff of a horizontal strip; image already holds the sized image URL.
 */
data class HorizontalStuffModel(
        val id: String,
        val price: Float,
        val image: String,
        val sumQuantity: Int,
        val variationList: MutableList<Variation>,
        val promotion: PromotionModel?
) {

    val imageUrl: String
        get() = image

    val priceWithType: String
        get() = price.getCurrencyText()

    val variations: List<Variation>
        get() = variationList
}
