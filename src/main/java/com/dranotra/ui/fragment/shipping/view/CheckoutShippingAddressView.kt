/*
 * Callbacks the shipping presenter drives: show the address list with the stored default id,
 * report a load failure, or open payment.
 */
package com.dranotra.ui.fragment.shipping.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.ShippingModel

interface CheckoutShippingAddressView : BaseView {

    fun setShippingAddressList(defaultShippingId: String, shippingList: List<ShippingModel>)

    fun errorLoadShippingAddress()

    fun navigateToCheckoutPayment(checkoutModel: CheckoutModel)
}
