/*
 * Checkout's address step adds a navigator in address state ahead of whatever the parent's
 * initial() adds, and clearItemList keeps that navigator in place.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.CheckoutNavigatorModel_
import com.dranotra.ui.widget.CheckoutNavigatorView

class CheckoutShippingAddressAdapter : ShippingAddressAdapter() {
    private val mNavigatorModel = CheckoutNavigatorModel_().state(CheckoutNavigatorView.CheckoutState.STATE_ADDRESS)

    override fun clearItemList() {
        removeAllAfterModel(mNavigatorModel)
    }

    override fun initial() {
        addModel(mNavigatorModel)
        super.initial()
    }
}
