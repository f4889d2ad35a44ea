/*
 * Declares the actions the checkout shipping-address screen asks its presenter for: loading and
 * deleting addresses, storing a default, and moving on to payment.
 */
package com.dranotra.ui.fragment.shipping.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.ShippingModel

interface CheckoutShippingAddressPresenter<V : BaseView> : BasePresenter<V> {

    fun loadShippingAddressList()

    fun deleteShippingAddress(shippingId: String)

    fun setShippingAddressToDefault(shippingAddressId: String)

    fun clickToCheckoutPaymentMethod(selectedShippingAddress: ShippingModel)

}
