/*
 * Receives active and deleted card lists, reports an invalid card or payment method, and navigates
 * to checkout confirmation with a CheckoutModel.
 */
package com.dranotra.ui.fragment.payment.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CardModel
import com.dranotra.ui.model.CheckoutModel

interface PaymentMethodView : BaseView {

    fun setCardList(cardList: List<CardModel>)

    fun setDeletedCardList(cardList: List<CardModel>)

    fun errorInvalidCreditCard()

    fun errorInvalidPaymentMethod()

    fun navigateToCheckoutConfirm(checkoutModel: CheckoutModel)

}
