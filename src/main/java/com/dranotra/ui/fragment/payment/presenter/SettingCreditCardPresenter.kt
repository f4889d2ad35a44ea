/*
 * Contract for loading the user's credit cards and marking one as default.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface SettingCreditCardPresenter<V : BaseView> : BasePresenter<V> {

    fun loadCreditCardList()

    fun setCreditCardToDefault(cardId: String);

}
