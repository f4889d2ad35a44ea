package com.dranotra.ui.model

import com.dranotra.extensions.getCurrencyText
import com.dranotra.service.remote.response.Variation

/**
 * One stuff card of the market lists. The wish state is the only field that changes after
 * mapping: the adapters flip it in place when the user toggles a wish.
 */
data class MarketStuffModel(
        val id: String,
        val name: String,
        val shopName: String?,
        val price: Float,
        val image: ImageModel,
        val soldOut: Boolean,
        var wishStatus: Boolean,
        val allowMarket: Boolean,
        val sumQuantity: Int,
        val promotion: PromotionModel?,
        val variationList: MutableList<Variation>
) {

    val priceWithType: String
        get() = price.getCurrencyText()

    val variations: List<Variation>
        get() = variationList

    val isSoldOut: Boolean
        get() = soldOut

    // Only stuff of a guarantee shop may be sold on the market.
    val isGuaranteeShop: Boolean
        get() = allowMarket

    // The adapters set the wish state under three names; all of them write wishStatus.
    var isWish: Boolean
        get() = wishStatus
        @JvmName("setIsWish") set(value) {
            wishStatus = value
        }

    var wish: Boolean
        get() = wishStatus
        @JvmName("setWishValue") set(value) {
            wishStatus = value
        }

    fun setWish(isWish: Boolean) {
        wishStatus = isWish
    }
}
