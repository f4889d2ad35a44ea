/*
 * Presenter contract for adding a credit card from raw card fields, with a flag to use the card
 * without saving it.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface AddCreditCardPresenter<V : BaseView> : BasePresenter<V> {

    fun addCreditCard(
        isNoSaveCard: Boolean,
        cardNumber: String,
        cardHolderName: String,
        cardExpiryMonth: Int,
        cardExpiryYear: Int,
        cardSecret: String)
}
