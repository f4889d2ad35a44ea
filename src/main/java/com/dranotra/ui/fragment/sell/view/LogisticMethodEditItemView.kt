/*
 * Declares what the logistic method edit screen must do: set its title and prices, hide the
 * next-item price, and close.
 */
package com.dranotra.ui.fragment.sell.view

import com.dranotra.ui.base.BaseView

interface LogisticMethodEditItemView : BaseView {

    fun setActionBarTitle(title: String)

    fun setFirstItemPrice(price: Float)

    fun setNextItemPrice(price: Float)

    fun setNextItemPriceHidden()

    fun finishLogisticMethodEdit(sellerId: String?)
}
