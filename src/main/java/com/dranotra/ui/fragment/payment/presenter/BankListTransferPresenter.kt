/*
 * Contract for a presenter that loads the list of transfer banks and keeps the last chosen bank
 * and an optional account number across view recreation.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.TransactionBankModel

interface BankListTransferPresenter<V : BaseView> : BasePresenter<V> {

    fun requestBankList()

    fun setLastBankItem(bankItem: TransactionBankModel?)

    fun getLastBankItem(): TransactionBankModel?

    fun setOptional(optional: String)

    fun getOptional(): String?

    fun setInputFromInstance()

}
