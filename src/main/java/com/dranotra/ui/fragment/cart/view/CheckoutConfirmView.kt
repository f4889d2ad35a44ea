/*
 * Declares what a checkout confirmation screen handles: three input errors, three order outcomes,
 * and showing an internet banking transaction in a web view.
 */
package com.dranotra.ui.fragment.cart.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.TransactionInternetBankingModel

interface CheckoutConfirmView : BaseView {

    fun errorInvalidCardId()

    fun errorShippingAddress()

    fun errorInvalidCartList()

    fun completedOrder(groupOrderId: String)

    fun pendingOrder()

    fun failOrder()

    fun showWebViewInternetBanking(t: TransactionInternetBankingModel)
}
