/*
 * Presenter for a screen that uploads a bank-transfer receipt for a group order. It holds the form
 * state: the source and destination banks, an optional source-bank string, the transfer date and
 * time, the uploaded image's URI and file token, and the amount. It saves and restores that state
 * across recreation and pushes it into the view. The image is uploaded first as a request tagged
 * with TAG on apiService, and a success stores its token and URI. validate() feeds the current
 * state to validators whose error listeners are wired in onCreate, and uploadReceipt() builds an
 * UploadReceiptParam from the same fields and subscribes to the data manager's call.
 */
package com.dranotra.ui.fragment.payment.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.uploadReceipt
import com.dranotra.data.param.UploadReceiptParam
import com.dranotra.extensions.removeComma
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.service.remote.request.UploadImageRequest
import com.dranotra.service.remote.response.FileTemp
import com.dranotra.service.remote.response.ImageType
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.view.UploadReceiptView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.validation.HasErrorValidator
import com.dranotra.validation.NotEmptyValidator
import org.parceler.Parcels
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Presenter for the receipt form; the constructor's groupOrder seeds the order id and item, and
 * onCreate replaces both when saved state exists.
 */
class UploadReceiptPresenterImpl(view: UploadReceiptView, private val mDataManager: DataManager, groupOrder: GroupOrderModel?) : BasePresenterImpl<UploadReceiptView>(view), UploadReceiptPresenter<UploadReceiptView> {

    companion object {
        private val TAG = UploadReceiptPresenterImpl::class.java.simpleName

        /**
         * Bundle keys are prefixed with TAG, which is also the tag onCancelRequest uses to cancel
         * this presenter's network requests.
         */
        private val SAVED_BANK_TRANSFER_FROM = TAG + ":bank-transfer-from"
        private val SAVED_BANK_TRANSFER_FROM_OPTIONAL = TAG + ":bank-transfer-from-optional"
        private val SAVED_BANK_TRANSFER_TO = TAG + ":bank-transfer-to"
        private val SAVED_DEFAULT_DATETIME = TAG + ":default-datetime"
        private val SAVED_IMAGE_URI = TAG + ":image-uri"
        private val SAVED_IMAGE_TOKEN = TAG + ":image-token"
        private val SAVED_TRANSFER_AMOUNT = TAG + ":transfer-amount"
        private val SAVED_GROUP_ORDER_ID = TAG + ":group-order-id"
        private val SAVED_GROUP_ORDER = TAG + ":group-order"
    }

    /**
     * Formatted date and time strings are written only by formatDateTime and read by the picker
     * and default-date methods.
     */
    private var mDefaultDate: String? = null
    private var mDefaultTime: String? = null
    private var mImageUri: String? = null
    /**
     * Server id of the uploaded receipt image; uploadReceipt sends it as part of the param.
     */
    private var mImageFileToken: String? = null
    private var mGroupOrderId: String? = null
    private var mGroupOrderItem: GroupOrderModel? = null
    private var mBankEntityItemTransferFrom: TransactionBankModel? = null
    private var mBankEntityItemTransferTo: TransactionBankModel? = null
    private var mBankItemTransferFromOptional: String? = null
    /**
     * Set to true while an image upload is running and cleared in the upload listener or when the
     * receipt call terminates; validate hands it to mInProgressUploadImage.
     */
    private var mIsInProgressUploadImage: Boolean = false
    private var mAmountTransfer: String? = null

    /**
     * The chosen transfer moment starts as the current time; the date and time pickers change it
     * in place, and uploadReceipt sends its epoch millis.
     */
    private var mDefaultDateTime = Calendar.getInstance()

    /**
     * The validators are created lazily, on first use in setupInputValidator during onCreate.
     */
    private val mInProgressUploadImage: HasErrorValidator by lazy {
        HasErrorValidator()
    }

    private val mBankIdTransferFromValidator: NotEmptyValidator by lazy {
        NotEmptyValidator()
    }

    private val mBankIdTransferToValidator: NotEmptyValidator by lazy {
        NotEmptyValidator()
    }

    private val mImgUriValidator: NotEmptyValidator by lazy {
        NotEmptyValidator()
    }

    private val mAmountTransferValidator: NotEmptyValidator by lazy {
        NotEmptyValidator()
    }
    /**
     * Date pattern gives a two-digit day and month with a four-digit year; the time pattern uses a
     * 24-hour clock.
     */
    private val mDefaultDateFormat = SimpleDateFormat("dd/MM/yyyy")
    private val mDefaultTimeFormat = SimpleDateFormat("HH:mm")


    init {
        mGroupOrderItem = groupOrder
        mGroupOrderId = groupOrder?.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no saved state, the constructor's order values and defaults stay as they are.
        if (savedInstanceState != null) {
            mBankEntityItemTransferFrom = Parcels.unwrap<TransactionBankModel>(savedInstanceState.getParcelable(SAVED_BANK_TRANSFER_FROM))
            mBankEntityItemTransferTo = Parcels.unwrap<TransactionBankModel>(savedInstanceState.getParcelable(SAVED_BANK_TRANSFER_TO))
            mBankItemTransferFromOptional = savedInstanceState.getString(SAVED_BANK_TRANSFER_FROM_OPTIONAL)
            mDefaultDateTime = savedInstanceState.getSerializable(SAVED_DEFAULT_DATETIME) as Calendar?
            mImageUri = savedInstanceState.getString(SAVED_IMAGE_URI)
            mImageFileToken = savedInstanceState.getString(SAVED_IMAGE_TOKEN)
            mAmountTransfer = savedInstanceState.getString(SAVED_TRANSFER_AMOUNT)
            mGroupOrderId = savedInstanceState.getString(SAVED_GROUP_ORDER_ID)
            mGroupOrderItem = Parcels.unwrap<GroupOrderModel>(savedInstanceState.getParcelable(SAVED_GROUP_ORDER))
        }

        // Error listeners are attached on every creation, so validate must not run before onCreate
        // has run.
        setupInputValidator()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Reads the amount currently typed in the view so unvalidated input also survives
        // recreation.
        mAmountTransfer = view?.getAmountTransferInput()
        outState?.putParcelable(SAVED_BANK_TRANSFER_FROM, Parcels.wrap(mBankEntityItemTransferFrom))
        outState?.putParcelable(SAVED_BANK_TRANSFER_TO, Parcels.wrap(mBankEntityItemTransferTo))
        outState?.putString(SAVED_BANK_TRANSFER_FROM_OPTIONAL, mBankItemTransferFromOptional)
        outState?.putSerializable(SAVED_DEFAULT_DATETIME, mDefaultDateTime)
        outState?.putString(SAVED_IMAGE_URI, mImageUri)
        outState?.putString(SAVED_IMAGE_TOKEN, mImageFileToken)
        outState?.putString(SAVED_TRANSFER_AMOUNT, mAmountTransfer)
        outState?.putString(SAVED_GROUP_ORDER_ID, mGroupOrderId)
        outState?.putParcelable(SAVED_GROUP_ORDER, Parcels.wrap(mGroupOrderItem))
    }

    override fun onCancelRequest() {
        // Cancels only requests tagged TAG, such as the image upload; the receipt call is tracked
        // through addDisposable instead.
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun getBankItemTransferFrom(): TransactionBankModel? {
        return mBankEntityItemTransferFrom;
    }

    override fun getBankItemTransferTo(): TransactionBankModel? {
        return mBankEntityItemTransferTo;
    }

    override fun getBankItemTransferFromOptional(): String? {
        return mBankItemTransferFromOptional;
    }

    /**
     * Pushes restored state into the view; a bank whose imageResource equals OTHERBANK_RES_ID is
     * sent by label alone, and a missing bank uses the no-argument setter.
     */
    override fun setInputFromInstance() {
        if (null != mBankEntityItemTransferFrom) {
            val transferFromImageResource = (mBankEntityItemTransferFrom as TransactionBankModel).imageResource
            val transferFromLabel = (mBankEntityItemTransferFrom as TransactionBankModel).label
            if (transferFromImageResource != TransactionBankModel.OTHERBANK_RES_ID) {
                view?.setFieldBankTransferFrom(transferFromImageResource, transferFromLabel)
            } else {
                view?.setFieldBankTransferFrom(bankTransferFromLabel = transferFromLabel)
            }
        } else {
            view?.setFieldBankTransferFrom()
        }

        if (null != mBankEntityItemTransferTo) {
            val transferToImageResource = (mBankEntityItemTransferTo as TransactionBankModel).imageResource
            val transferToLabel = (mBankEntityItemTransferTo as TransactionBankModel).label
            if (transferToImageResource != TransactionBankModel.OTHERBANK_RES_ID) {
                view?.setFieldBankTransferTo(transferToImageResource, transferToLabel)
            } else {
                view?.setFieldBankTransferTo(bankTransferToLabel = transferToLabel)
            }
        } else {
            view?.setFieldBankTransferTo()
        }

        view?.setFieldImageUri(mImageUri)

        // The order total falls back to 0 when there is no order or no total, and it goes to the
        // view with two decimals beside the saved amount.
        val orderTotal: Float = mGroupOrderItem?.totalPrice?.toFloat() ?: 0f
        view?.setFieldAmountTransfer(mAmountTransfer, orderTotal.toDecimalFormat(2))
    }

    /**
     * Any result other than RESULT_OK leaves both source fields untouched; on success the optional
     * string is replaced too, even by null.
     */
    override fun onActivityResultBankTransferFrom(resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            mBankEntityItemTransferFrom = Parcels.unwrap<TransactionBankModel>(data?.getParcelableExtra(TransactionBankModel.TAG))
            mBankItemTransferFromOptional = data?.getStringExtra(TransactionBankModel.OPTIONAL);
            if (null != mBankEntityItemTransferFrom) {
                val transferFromImageResource = (mBankEntityItemTransferFrom as TransactionBankModel).imageResource
                val transferFromLabel = (mBankEntityItemTransferFrom as TransactionBankModel).label
                if (transferFromImageResource != TransactionBankModel.OTHERBANK_RES_ID) {
                    view?.setFieldBankTransferFrom(transferFromImageResource, transferFromLabel)
                } else {
                    view?.setFieldBankTransferFrom(bankTransferFromLabel = transferFromLabel)
                }
            } else {
                view?.setFieldBankTransferFrom()
            }
        }
    }

    /**
     * Same as the source-bank handling, but without an optional string.
     */
    override fun onActivityResultBankTransferTo(resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            mBankEntityItemTransferTo = Parcels.unwrap<TransactionBankModel>(data?.getParcelableExtra(TransactionBankModel.TAG))
            if (null != mBankEntityItemTransferTo) {
                val transferToImageResource = (mBankEntityItemTransferTo as TransactionBankModel).imageResource
                val transferToLabel = (mBankEntityItemTransferTo as TransactionBankModel).label
                if (transferToImageResource != TransactionBankModel.OTHERBANK_RES_ID) {
                    view?.setFieldBankTransferTo(transferToImageResource, transferToLabel)
                } else {
                    view?.setFieldBankTransferTo(bankTransferToLabel = transferToLabel)
                }
            } else {
                view?.setFieldBankTransferTo()
            }
        }
    }

    /**
     * Shows the image spinner, flags the upload as running and queues a TAG-tagged request; the
     * listener handles both outcomes and clears the flag after either one.
     */
    override fun uploadImage(imageInputSteam: InputStream?, imageType: ImageType) {
        view?.displayAddItemImageLoading()

        mIsInProgressUploadImage = true

        val request = UploadImageRequest(imageInputSteam, imageType)
        request.setTag(TAG)
        request.setListener { event ->
            if (event.isSuccess) {
                uploadImageCompleted(event.message, imageType)
            } else {
                view?.displayAddItemImageFail(event.error?.message)
            }
            mIsInProgressUploadImage = false
        }

        mDataManager.apiService.add(request)

    }

    /**
     * monthOfYear goes straight into Calendar.MONTH, which is zero-based, so 0 means January.
     */
    override fun updateDatePicker(dayOfMonth: Int, monthOfYear: Int, year: Int) {
        mDefaultDateTime.set(Calendar.YEAR, year)
        mDefaultDateTime.set(Calendar.MONTH, monthOfYear)
        mDefaultDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // Reformatting comes first so mDefaultDate reflects the new day before it is sent to the
        // view; the dialog default is also moved to the new moment.
        formatDateTime(mDefaultDateTime)
        setDialogDateTime(mDefaultDateTime)
        view?.setFieldDatePicker(mDefaultDate as String)
    }

    override fun updateTimePicker(hourOfDay: Int, minute: Int) {
        mDefaultDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
        mDefaultDateTime.set(Calendar.MINUTE, minute)

        // Same order as the date picker: change the calendar, refresh the strings, then update the
        // dialog default and the time field.
        formatDateTime(mDefaultDateTime)
        setDialogDateTime(mDefaultDateTime)
        view?.setFieldTimePicker(mDefaultTime as String)
    }

    /**
     * Both strings come from the same millis, so the date and time fields always describe one
     * moment.
     */
    override fun formatDateTime(dateTime: Calendar) {
        val timeInMillis = dateTime.timeInMillis
        mDefaultTime = mDefaultTimeFormat.format(timeInMillis)
        mDefaultDate = mDefaultDateFormat.format(timeInMillis)
    }

    /**
     * A fresh start formats the current time, while a restore formats the restored calendar;
     * mDefaultDateTime itself is not reassigned here.
     */
    override fun setDefaultDateTime(savedInstanceState: Bundle?) {
        // default transfer date and time
        val date = Calendar.getInstance()
        if (null == savedInstanceState) {
            formatDateTime(date)
        } else {
            formatDateTime(mDefaultDateTime)
        }
        // Both strings are non-null here because formatDateTime has just assigned them.
        view?.setFieldDatePicker(mDefaultDate as String)
        view?.setFieldTimePicker(mDefaultTime as String)
    }

    override fun setDialogDateTime(dateTime: Calendar) {
        view?.setDefaultDateTimeOnCreateDialog(dateTime)
    }

    override fun uploadReceipt() {

        view?.showLoading()

        // Payment time is sent as epoch milliseconds written as a decimal string.
        val paymentTime =  mDefaultDateTime.timeInMillis.toString()

        // Every !! throws NullPointerException if its field is null, so the order id, image token,
        // both banks and the amount must already be set; the amount has removeComma applied before
        // sending.
        val param = UploadReceiptParam(mGroupOrderId!!, mImageFileToken!!, paymentTime, mBankEntityItemTransferFrom!!.id, mBankEntityItemTransferTo!!.id, mAmountTransfer!!.removeComma(), mBankItemTransferFromOptional)
        // doOnTerminate clears the upload flag whether the call completes or fails, and the
        // disposable is registered with the base presenter.
        val disposable = mDataManager
                .uploadReceipt(param)
                .doOnTerminate { mIsInProgressUploadImage = false }
                .subscribeWith(UploadReceiptObserver())
        addDisposable(disposable)
    }

    /**
     * A non-null amountTransfer is validated and stored; null falls back to the last stored
     * amount.
     */
    override fun validate(amountTransfer: String?): Boolean {
        mInProgressUploadImage.setValidateValue(mIsInProgressUploadImage)
        mBankIdTransferFromValidator.setValidateValue(mBankEntityItemTransferFrom?.id)
        mBankIdTransferToValidator.setValidateValue(mBankEntityItemTransferTo?.id)
        mImgUriValidator.setValidateValue(mImageUri)

        if (null != amountTransfer) {
            mAmountTransferValidator.setValidateValue(amountTransfer)
            mAmountTransfer = amountTransfer
        } else {
            mAmountTransferValidator.setValidateValue(mAmountTransfer)
        }

        // The order matters: all() stops at the first rule whose validate() returns false, so only
        // that rule's check runs to completion and later rules are skipped.
        val rules = listOf(
                mInProgressUploadImage,
                mBankIdTransferFromValidator,
                mBankIdTransferToValidator,
                mImgUriValidator,
                mAmountTransferValidator)

        return rules.all { it.validate() }
    }

    /**
     * Forwards the receipt call's outcome to the view: an error message on failure, the returned
     * group order on success.
     */
    private inner class UploadReceiptObserver: DefaultObserver<GroupOrderModel>() {

        override fun onError(e: Throwable) {
            view?.showFailure(e.message)
        }

        override fun onNext(t: GroupOrderModel) {
            view?.uploadReceiptCompleted(t)
        }
    }

    /**
     * Each listener reads view when it fires, so an error raised while no view is attached is
     * dropped.
     */
    private fun setupInputValidator() {
        mInProgressUploadImage.setErrorListener { view?.errorValidatorInProgressUploadImage() }
        mBankIdTransferFromValidator.setErrorListener { view?.errorValidatorBankIdTransferFrom()}
        mBankIdTransferToValidator.setErrorListener { view?.errorValidatorBankIdTransferTo() }
        mImgUriValidator.setErrorListener { view?.errorValidatorImgUri() }
        mAmountTransferValidator.setErrorListener { view?.errorValidatorAmountTransfer() }
    }

    /**
     * Picks the image URL sized to the upload's ImageType width and height, then stores it along
     * with the file id used as the token.
     */
    private fun uploadImageCompleted(file: FileTemp, imageType: ImageType) {
        val imageUri = file.imageModel.getImageFitSize(imageType.width, imageType.height)

        mImageFileToken = file.id
        mImageUri = imageUri
        view?.displayAddItemImageComplete(imageUri)
    }
}
