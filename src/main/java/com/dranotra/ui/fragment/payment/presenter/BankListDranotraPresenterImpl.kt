/*
 * Fetches the bank list through DataManager's apiService and passes mapped models to the view. It
 * also holds the last selected bank, which is given at construction and replaced through the
 * setter.
 */
package com.dranotra.ui.fragment.payment.presenter

import com.dranotra.data.DataManager
import com.dranotra.service.remote.request.ListBankRequest
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.view.BankListDranotraView
import com.dranotra.ui.model.TransactionBankModel
import com.dranotra.ui.model.mapper.TransactionDataMapper

class BankListDranotraPresenterImpl(
        view: BankListDranotraView,
        dataManager: DataManager,
        selectedBankEntityItem: TransactionBankModel?
) : BasePresenterImpl<BankListDranotraView>(view), BankListDranotraPresenter<BankListDranotraView> {

    companion object {

        val TAG: String = UploadReceiptPresenterImpl::class.java.simpleName
    }

    private var mDataManager: DataManager
    /**
     * Null means no bank is chosen yet; getLastBankItem returns the value unchanged.
     */
    private var mSelectedBankEntityItem: TransactionBankModel? = null


    init {
        mDataManager = dataManager
        mSelectedBankEntityItem = selectedBankEntityItem
    }

    override fun onCancelRequest() {
        mDataManager.apiService.cancelAll(BankListTransferPresenterImpl.TAG)
    }

    /**
     * Only a successful response reaches the view; a failed one produces no callback at all.
     */
    override fun requestBankList() {

        val bankRequest = ListBankRequest()
        bankRequest.setTag(TAG)
        bankRequest.setListener {
            if (it.isSuccess) {
                // TransactionDataMapper turns the response message into TransactionBankModel items
                // before display.
                val bankModelList = TransactionDataMapper.toTransactionBankModelList(it.message!!)
                view?.displayBankList(bankModelList)
            }
        }

        mDataManager.apiService.add(bankRequest)
    }

    override fun getLastBankItem(): TransactionBankModel? {
        return mSelectedBankEntityItem
    }

    override fun setLastBankItem(bankItem: TransactionBankModel?) {
        mSelectedBankEntityItem = bankItem
    }
}
