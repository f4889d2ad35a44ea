/*
 * Presenter contract for loading the bank list and keeping the last selected bank, which may be
 * null.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.TransactionBankModel

interface BankListDranotraPresenter<V : BaseView> : BasePresenter<V> {

    fun requestBankList()

    fun getLastBankItem(): TransactionBankModel?

    fun setLastBankItem(bankItem: TransactionBankModel?)
}
