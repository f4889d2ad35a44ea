/*
 * Contract for a receipt upload form. Callers read the typed transfer amount back through
 * getAmountTransferInput and push field values and date and time picker results into the form.
 * Image upload is reported as loading, as complete with a URL, or as failed with a message. Each
 * failed validation has its own error, including an upload still in progress. On success the view
 * receives the resulting GroupOrderModel.
 */
package com.dranotra.ui.fragment.payment.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.GroupOrderModel
import java.util.Calendar

interface UploadReceiptView : BaseView {

    fun getAmountTransferInput(): String?

    fun displayAddItemImageComplete(imageUrl: String)

    fun displayAddItemImageFail(message: String?)

    fun displayAddItemImageLoading()

    /**
     * Both parameters have defaults, so this and the other setField methods can be called with no
     * arguments.
     */
    fun setFieldBankTransferFrom(
        bankTransferFromImageResId: Int = 0, bankTransferFromLabel: String? = null
    )

    fun setFieldBankTransferTo(
        bankTransferToImageResId: Int = 0, bankTransferToLabel: String? = null
    )

    fun setFieldAmountTransfer(amountTransfer: String? = null, netPrice: String? = null)

    fun setFieldImageUri(imageUri: String? = null)

    fun setFieldDatePicker(date: String)

    fun setFieldTimePicker(time: String)

    fun setDefaultDateTimeOnCreateDialog(datetime: Calendar)

    fun uploadReceiptCompleted(groupOrderModel: GroupOrderModel)

    fun errorValidatorImgUri()

    fun errorValidatorBankIdTransferFrom()

    fun errorValidatorBankIdTransferTo()

    fun errorValidatorAmountTransfer()

    fun errorValidatorInProgressUploadImage()
}
