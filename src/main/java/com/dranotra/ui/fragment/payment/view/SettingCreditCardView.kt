/*
 * Shows stored credit cards, with separate callbacks for an empty list and a load error.
 */
package com.dranotra.ui.fragment.payment.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CardModel

interface SettingCreditCardView : BaseView {

    fun displayCreditCardList(cardList: List<CardModel>)

    fun emptyCreditCardList()

    fun errorCreditCardList()
}
