/*
 * Presenter for the uploaded receipt detail screen. The group order comes from the constructor or,
 * after recreation, from the saved bundle, and its receipt supplies image path, transfer date and
 * amount. Nothing is shown until requestBankList succeeds. Its listener stores the mapped banks
 * and calls onSetInitialValue, which formats the transfer date through formatDateTime and fills
 * every view field. The group order is written back to the bundle in onSaveInstanceState so a
 * recreated screen shows the same receipt.
 */
package com.dranotra.ui.fragment.payment.presenter

import android.os.Bundle
import android.os.Parcelable
import com.android.volley.Response
import com.dranotra.data.DataManager
import com.dranotra.data.entity.TransactionBankEntity
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.ListBankRequest
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.view.UploadReceiptDetailView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.ReceiptModel
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.ui.model.mapper.TransactionDataMapper
import org.parceler.Parcels
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UploadReceiptDetailPresenterImpl constructor(view: UploadReceiptDetailView,
                                                   dataManager: DataManager,
                                                   groupOrder: GroupOrderModel?)
    : BasePresenterImpl<UploadReceiptDetailView>(view), UploadReceiptDetailPresenter<UploadReceiptDetailView> {

    companion object {
        private val TAG = UploadReceiptPresenterImpl::class.java.simpleName
        /**
         * Bundle key under which the wrapped group order is saved and restored.
         */
        private val SAVED_GROUP_ORDER = TAG + ":saved-group-order"
    }

    private var mDataManager = dataManager

    private var mGroupOrder = groupOrder

    private var mReceipt: ReceiptModel? = null

    private var mBankEntityList = emptyList<TransactionBankModel>()

    /**
     * One Calendar reused for each initial fill; onSetInitialValue overwrites its time before
     * formatting.
     */
    private var mDefaultDateTime = Calendar.getInstance()

    /**
     * SimpleDateFormat uses the default time zone, so the same timestamp can show different text
     * on devices in different zones.
     */
    private var mDefaultDateFormat = SimpleDateFormat("dd/MM/yyyy")

    private var mDefaultTimeFormat = SimpleDateFormat("HH:mm")

    private var mDefaultDate: String? = null

    private var mDefaultTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A saved order replaces the one passed to the constructor.
            mGroupOrder = Parcels.unwrap<GroupOrderModel>(savedInstanceState.getParcelable<Parcelable>(SAVED_GROUP_ORDER))
        }

        // Read after the restore, so the receipt always matches the order actually in use.
        this.mReceipt = this.mGroupOrder?.receipt
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        if (outState != null) {
            outState.putParcelable(SAVED_GROUP_ORDER, Parcels.wrap<GroupOrderModel>(this.mGroupOrder))
        }
    }

    override fun onCancelRequest() {
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun formatDateTime(dateTime: Calendar) {
        val timeInMillis = dateTime.timeInMillis

        // Both strings come from the same instant, so date and time stay consistent.
        mDefaultTime = mDefaultTimeFormat.format(timeInMillis)
        mDefaultDate = mDefaultDateFormat.format(timeInMillis)
    }

    override fun requestBankList() {
        val request = ListBankRequest()
                .apply {
                    tag = TAG
                    // The initial fill depends on this response; if it fails, the view fields are
                    // never set.
                    listener = Response.Listener<SsEvent<List<TransactionBankEntity>>> { event ->
                        if (event.isSuccess) {
                            // Stored before onSetInitialValue runs, because that method passes the
                            // list to the view.
                            mBankEntityList = TransactionDataMapper.toTransactionBankModelList(event.message!!)
                            onSetInitialValue()
                        }
                    }
                }

        mDataManager.apiService.add(request)
    }

    override fun getImagePath(): String {
        // Gives an empty string when there is no receipt or no path.
        return this.mReceipt?.path.orEmpty()
    }

    private fun onSetInitialValue() {
        // A missing receipt or transfer date falls back to 0, the epoch, so date and time still
        // get text.
        val datetimeLong = this.mReceipt?.transferDate ?: 0

        mDefaultDateTime.time = Date(datetimeLong)

        formatDateTime(mDefaultDateTime)

        view?.setReceiptImageView(this.mReceipt?.path.orEmpty())
        view?.setDateView(mDefaultDate.orEmpty())
        view?.setTimeView(mDefaultTime.orEmpty())
        view?.setAmountTransferView((this.mReceipt?.amount ?: 0.0f).toDecimalFormat(2))

        // Bank details are shown only when a receipt exists; inside apply, this is the receipt.
        mReceipt?.apply {
            view?.setBankDetailView(mBankEntityList, this);
        }
    }

}
