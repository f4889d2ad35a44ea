/*
 * Displays a transfer receipt's details: the image by URI string, bank details given a bank list
 * and a ReceiptModel, and amount, date and time as strings.
 */
package com.dranotra.ui.fragment.payment.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.ReceiptModel
import com.dranotra.ui.model.TransactionBankModel

interface UploadReceiptDetailView : BaseView {

    fun setReceiptImageView(uri: String)

    fun setBankDetailView(
        bankList: List<TransactionBankModel>, receipt: ReceiptModel
    )

    fun setAmountTransferView(amount: String)

    fun setDateView(date: String)

    fun setTimeView(time: String)
}
