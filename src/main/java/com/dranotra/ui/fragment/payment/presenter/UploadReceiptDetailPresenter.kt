/*
 * Contract for showing an uploaded receipt's image, date, time and bank details.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import java.util.Calendar

interface UploadReceiptDetailPresenter<V : BaseView> : BasePresenter<V> {

    fun getImagePath(): String

    fun formatDateTime(dateTime: Calendar)

    fun requestBankList()

}
