/*
 * View contract that receives a list of TransactionBankModel banks to display.
 */
package com.dranotra.ui.fragment.payment.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.TransactionBankModel

interface BankListDranotraView : BaseView {

    fun displayBankList(bankList: List<TransactionBankModel>)
}
