/*
 * Declares the cart summary presenter's contract: loading and deleting cart items, checkout, point
 * and campaign code actions, and callbacks for selection, quantity and code changes.
 */
package com.dranotra.ui.fragment.cart.presenter

import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.widget.NumberStepper

interface CartSummaryPresenter<V : BaseView> : BasePresenter<V> {

    fun listCartSummary()

    fun getUsablePoint()

    fun deleteCart()

    fun clickCheckout()

    fun useCampaignCode()

    fun onCartStateChange(selectedCartModelList: List<CartModel>)

    fun onPointToggle(checked: Boolean)

    /**
     * The callback, when given, is told whether the quantity change succeeded or failed.
     */
    fun onChangeQuantity(cart: CartModel, quantity: Int, callback: NumberStepper.NumberStepperListener?)

    fun onCampaignCodeValid(campaignCode: CheckoutCampaignCodeDTO?)

    fun onCancelCampaignCode()

}
