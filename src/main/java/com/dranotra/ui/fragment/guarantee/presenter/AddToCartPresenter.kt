/*
 * Contract for an add-to-cart presenter: render everything on initial, react to a variation pick,
 * and submit an amount with a variation.
 */
package com.dranotra.ui.fragment.guarantee.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface AddToCartPresenter<V : BaseView>: BasePresenter<V> {
    fun initial()
    fun changedStuffVariation(variationPosition: Int)
    fun addToCart(amount: Int?, variation: String?)
}
