/*
 * Callbacks for adding a credit card: an error for each card input field, a failure with an
 * optional message, and success with or without a Token.
 */
package com.dranotra.ui.fragment.payment.view

import co.omise.android.models.Token
import com.dranotra.ui.base.BaseView

interface AddCreditCardView : BaseView {

    fun errorCardNumber()

    fun errorCardSecret()

    fun errorCardMonth()

    fun errorCardYear()

    fun errorCardHolderName()

    fun errorAddCreditCard(message: String?)

    fun completedAddCreditCard()

    fun completedAddCreditCardWithToken(token: Token)
}
