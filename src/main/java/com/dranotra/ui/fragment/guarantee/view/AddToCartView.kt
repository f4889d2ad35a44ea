/*
 * Declares the callbacks the add-to-cart presenter drives. They cover rendering of the image,
 * variation tags, prices, quantity and earned points, plus signals for a completed add, an invalid
 * stuff or amount, and an invalid session.
 */
package com.dranotra.ui.fragment.guarantee.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.widget.TagView

interface AddToCartView: BaseView {
    fun displayStuffImage(imageUrl: String)
    fun displayStuffVariation(variationList: List<TagView.TagItem>)
    fun hideStuffVariation()
    fun displayStuffPrice(price: Float)
    fun setTextColorRedStuffPricePromoPrice()
    fun displayStuffOriginalPrice(originalPrice: Double)
    fun hideStuffOriginalPrice()
    fun displayAvailableQuantity(quantity: Int)
    fun displayEarnPointFromStuff(point: Int)
    fun addToCartCompleted()
    fun errorStuffInvalid()
    fun errorAmountInvalid()
    fun sessionInvalidRequest()
}
