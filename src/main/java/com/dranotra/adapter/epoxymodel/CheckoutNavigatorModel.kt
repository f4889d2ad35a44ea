/*
 * Passes the checkout step held in state to a CheckoutNavigatorView on every bind, so the view
 * follows the model's step. A model whose state was never set shows STATE_SHIPPING.
 */
package com.dranotra.adapter.epoxymodel

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.dranotra.R
import com.dranotra.ui.widget.CheckoutNavigatorView
import com.dranotra.ui.widget.CheckoutNavigatorView.CheckoutState
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_navigator)
abstract class CheckoutNavigatorModel : EpoxyModel<CheckoutNavigatorView>() {

    @JvmField
    @EpoxyAttribute
    protected var state: CheckoutState = CheckoutState.STATE_SHIPPING

    override fun bind(view: CheckoutNavigatorView) {
        super.bind(view)
        view.state = state
    }

}
