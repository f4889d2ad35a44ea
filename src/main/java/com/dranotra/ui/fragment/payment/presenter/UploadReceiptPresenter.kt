/*
 * Contract for the receipt upload screen. It covers selecting source and destination banks through
 * activity results, keeping the transfer date and time in sync with the pickers, and uploading a
 * receipt image and then the receipt. It also validates the entered transfer amount.
 */
package com.dranotra.ui.fragment.payment.presenter

import android.content.Intent
import android.os.Bundle
import com.dranotra.service.remote.response.ImageType
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.TransactionBankModel
import java.io.InputStream
import java.util.Calendar

interface UploadReceiptPresenter<V : BaseView> : BasePresenter<V> {

    fun getBankItemTransferTo(): TransactionBankModel?

    fun getBankItemTransferFrom(): TransactionBankModel?

    fun getBankItemTransferFromOptional(): String?

    fun onActivityResultBankTransferFrom(resultCode: Int,
                                         data: Intent?)

    fun onActivityResultBankTransferTo(resultCode: Int,
                                       data: Intent?)

    fun setDefaultDateTime(savedInstanceState: Bundle?)

    fun formatDateTime(dateTime: Calendar)

    fun setDialogDateTime(dateTime: Calendar)

    /**
     * The parameter order is day, month, year, not the order of a Calendar setter.
     */
    fun updateDatePicker(dayOfMonth: Int, monthOfYear: Int, year: Int)

    fun updateTimePicker(hourOfDay: Int, minute: Int)

    fun setInputFromInstance()

    /**
     * The stream is nullable, so implementations must accept a missing image stream.
     */
    fun uploadImage(imageInputSteam: InputStream?,
                    imageType: ImageType)

    fun uploadReceipt()

    /**
     * The amount arrives as raw, possibly null text.
     */
    fun validate(amountTransfer: String?): Boolean

}
