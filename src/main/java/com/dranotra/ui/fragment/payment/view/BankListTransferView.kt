/*
 * Receives banks to display, plus setFieldOptional, whose text argument defaults to an empty
 * string.
 */
package com.dranotra.ui.fragment.payment.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.TransactionBankModel

interface BankListTransferView : BaseView {

    fun displayBankList(bankList: List<TransactionBankModel>)

    fun setFieldOptional(optional: String? = "")
}
