/*
 * Declares the screen-side contract for the cart summary, extending BaseView. It covers showing
 * cart contents and prices, toggling the bin button, opening checkout or the campaign code dialog,
 * scrolling, and one error callback per failed cart action. Most calls carry a CheckoutModel.
 */
package com.dranotra.ui.fragment.cart.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.CheckoutModel

interface CartSummaryView : BaseView {

    fun displayUpdateCart(cart: CartModel)

    /**
     * The list is nullable, so implementations must handle a missing list as well as an empty one.
     */
    fun displayShoppingCart(shoppingCartList: List<CartSummaryModel>?)

    fun navigateToCheckout(checkoutModel: CheckoutModel)

    fun disableButtonBin()

    fun enableButtonBin()

    fun displayCartListFromInstance(checkoutModel: CheckoutModel)

    fun displayTransactionPrice(checkoutModel: CheckoutModel)

    fun isSelectCart(checkoutModel: CheckoutModel)

    fun updateDiscountSelector(checkoutModel: CheckoutModel)

    fun displayCampaignCodeDialog(checkoutModel: CheckoutModel?)

    fun scrollToBottom()

    fun errorSelectedCartEmpty()

    fun errorSelectedCartUnavailableQuantity()

    fun errorSelectedCartOutOfStock()

    fun errorUpdateCartQuantitySummary()

    fun errorDeleteCart()

    fun errorLoadCartSummary()

    fun errorCartEmpty()
}
