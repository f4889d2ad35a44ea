/*
 * Presenter behind the bank transfer list screen. requestBankList sends a tagged list-bank request
 * through the data manager's API service and hands the mapped models to the view on success. The
 * chosen bank and the optional account number start from constructor values and are read and
 * replaced through the getter and setter pairs. setInputFromInstance pushes the stored account
 * number back into the view, and onCancelRequest cancels pending requests by the same tag.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.android.volley.Response
import com.dranotra.data.DataManager
import com.dranotra.data.entity.TransactionBankEntity
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.ListBankRequest
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.view.BankListTransferView
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

class BankListTransferPresenterImpl constructor(view: BankListTransferView,
                                                dataManager: DataManager,
                                                selectedBankEntityItem: TransactionBankModel?,
                                                optionalAccountNum: String?)
    : BasePresenterImpl<BankListTransferView>(view), BankListTransferPresenter<BankListTransferView> {

    companion object {
        /**
         * This is built from UploadReceiptPresenterImpl's simple name, the same string
         * UploadReceiptDetailPresenterImpl uses for its requests.
         */
        val TAG = UploadReceiptPresenterImpl::class.java.simpleName
    }

    private var mDataManager = dataManager

    /**
     * May be null, both from the constructor and through setLastBankItem, so readers of
     * getLastBankItem must handle null.
     */
    private var mSelectedBankEntityItem: TransactionBankModel? = selectedBankEntityItem

    private var mOptionalAccountNum: String? = optionalAccountNum

    /**
     * Cancels only requests carrying TAG, so requests added without it are not affected.
     */
    override fun onCancelRequest() {
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun requestBankList() {
        val request = ListBankRequest()
                .apply {
                    tag = TAG
                    // Only successful events reach the view; an unsuccessful event produces no
                    // view call at all.
                    listener = Response.Listener<SsEvent<List<TransactionBankEntity>>> { event ->
                        if(event.isSuccess) {
                            // A successful event is expected to carry a message; the !! throws
                            // NullPointerException if it is null.
                            val data = TransactionDataMapper.toTransactionBankModelList(event.message!!)
                            // If the view has been detached by the time the response arrives, the
                            // mapped list is dropped.
                            view?.displayBankList(data)
                        }
                    }
                }

        mDataManager.apiService.add(request)
    }

    override fun setLastBankItem(bankItem: TransactionBankModel?) {
        this.mSelectedBankEntityItem = bankItem
    }

    override fun getLastBankItem(): TransactionBankModel? {
        return this.mSelectedBankEntityItem
    }

    override fun setOptional(optional: String) {
        this.mOptionalAccountNum = optional
    }

    override fun getOptional(): String? {
        return this.mOptionalAccountNum
    }

    override fun setInputFromInstance() {
        // Passes the stored value even when it is null.
        view?.setFieldOptional(this.mOptionalAccountNum)
    }

}
