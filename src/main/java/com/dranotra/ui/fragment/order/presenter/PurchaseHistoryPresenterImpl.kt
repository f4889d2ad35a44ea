/*
 * Drives a purchase-history screen that shows either order lists or group-order lists, chosen by a
 * tab state kept in a parcelable view model. onCreate restores or creates that view model, then
 * loads the first page for the current state. Tab clicks change the state and reload, and
 * loadMoreItem fetches later pages through the same branch on the waiting state. Every request is
 * tracked with addDisposable, and each first-page load calls clearDisposable before starting.
 * Inner observer classes pass results to the view: an empty first page goes to onListEmpty, later
 * pages are appended without that check, and errors report a load failure.
 */
package com.dranotra.ui.fragment.order.presenter

import android.os.Bundle
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.confirmReceiveItem
import com.dranotra.data.manager.groupTransactionHistoryList
import com.dranotra.data.manager.transactionHistoryList
import com.dranotra.data.param.GroupTransactionHistoryParam
import com.dranotra.data.param.TransactionHistoryParam
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.order.view.PurchaseHistoryView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.viewmodel.PurchaseHistoryViewModel
import org.parceler.Parcels

class PurchaseHistoryPresenterImpl(view: PurchaseHistoryView, private val mDataManager: DataManager):
        BasePresenterImpl<PurchaseHistoryView>(view), PurchaseHistoryPresenter<PurchaseHistoryView> {

    /**
     * Holds the selected tab state; it stays null until onCreate or reloadData creates it, and it
     * is carried across recreation through the saved Bundle.
     */
    private var mHistoryViewModel: PurchaseHistoryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            // Reads back what onSaveInstanceState wrapped under the same key; if this leaves the
            // field null, a default view model is built below.
            mHistoryViewModel = Parcels.unwrap<PurchaseHistoryViewModel>(savedInstanceState.getParcelable(SAVED_HISTORY_VIEW_MODEL))
        }

        if (mHistoryViewModel == null) {
            initViewModel()
        }

        loadHistoryFromState()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Wraps the view model with Parceler so that onCreate can unwrap it; nothing is written
        // when outState is null.
        outState?.putParcelable(SAVED_HISTORY_VIEW_MODEL, Parcels.wrap(mHistoryViewModel));
    }

    override fun reloadData() {

        // Lets reloadData work even when onCreate has not created the view model yet.
        if (mHistoryViewModel == null) {
            initViewModel()
        }

        loadHistoryFromState()
    }

    override fun onTabClick(position: Int) {
        // The tab position is stored as the state as it is, so tab indices must match the view
        // model's state constants; with a null view model nothing is fetched.
        mHistoryViewModel?.state = position

        loadHistoryFromState()
    }

    override fun onClickItemReceive(id: String?) {
        // Null ids are ignored; showLoading runs before the request, and UpdateItemReceive handles
        // the result.
        id?.let {
            view?.showLoading()
            addDisposable(mDataManager
                    .confirmReceiveItem(it)
                    .subscribeWith(UpdateItemReceive()))
        }
    }

    private fun initViewModel() {
        mHistoryViewModel = PurchaseHistoryViewModel(PurchaseHistoryViewModel.DEFAULT_STATE)
    }

    private fun loadHistoryFromState() {
        clearDisposable()

        // Only HISTORY_WAITING selects group orders; every other state, including a null view
        // model, takes the order branch.
        if (mHistoryViewModel?.state != PurchaseHistoryViewModel.HISTORY_WAITING) {
            loadOrderHistory()

        } else {
            loadGroupOrderHistory()

        }
    }

    override fun loadMoreItem(page: Int) {
        // Unlike a first-page load, paging does not call clearDisposable, so earlier page requests
        // stay tracked.
        if (mHistoryViewModel?.state != PurchaseHistoryViewModel.HISTORY_WAITING) {
            loadMoreOrderHistory(page)

        } else {
            loadMoreGroupOrderHistory(page)

        }
    }

    private fun loadGroupOrderHistory() {
        // No request is made when the view model or its fetching status is null, and in that case
        // onRefreshComplete is not called either; doOnTerminate runs after both success and error.
        mHistoryViewModel?.getFetchingStatus()?.let {
            addDisposable(mDataManager
                    .groupTransactionHistoryList(GroupTransactionHistoryParam(it))
                    .doOnTerminate {
                        view?.onRefreshComplete()
                    }
                    .subscribeWith(GetGroupTransactionHistory()))
        }
    }

    private fun loadOrderHistory() {
        mHistoryViewModel?.getFetchingStatus()?.let {
            addDisposable(mDataManager
                    .transactionHistoryList(TransactionHistoryParam(it))
                    .doOnTerminate {
                        view?.onRefreshComplete()
                    }
                    .subscribeWith(GetTransactionHistory()))
        }
    }

    private fun loadMoreGroupOrderHistory(page: Int) {
        mHistoryViewModel?.getFetchingStatus()?.let {
            // The paged request has no doOnTerminate, so loading more never calls
            // onRefreshComplete.
            addDisposable(mDataManager
                    .groupTransactionHistoryList(GroupTransactionHistoryParam(it, page))
                    .subscribeWith(GetMoreGroupTransactionHistory()))
        }
    }

    private fun loadMoreOrderHistory(page: Int) {
        mHistoryViewModel?.getFetchingStatus()?.let {
            addDisposable(mDataManager
                    .transactionHistoryList(TransactionHistoryParam(it, page))
                    .subscribeWith(GetMoreTransactionHistory()))
        }
    }

    /** group order fetch observer */
    private inner class GetGroupTransactionHistory: DefaultObserver<List<GroupOrderModel>>(){

        override fun onNext(t: List<GroupOrderModel>) {
            // An empty first page is reported as an empty list, not passed to the list callback.
            if (t.isEmpty()) {
                view?.onListEmpty()

            } else {
                view?.onCompleteLoadGroupOrderList(t)

            }
        }

        override fun onError(e: Throwable) {
            view?.onLoadListError()
        }
    }

    /** order fetch observer */
    private inner class GetTransactionHistory: DefaultObserver<List<OrderModel>>(){

        override fun onNext(t: List<OrderModel>) {
            if (t.isEmpty()) {
                view?.onListEmpty()

            } else {
                // The shipping flag falls back to false when the view model is null.
                view
                        ?.onCompleteLoadOrderList(t,
                                mHistoryViewModel?.isShippingState() ?: false)
            }
        }

        override fun onError(e: Throwable) {
            view?.onLoadListError()
        }
    }

    private inner class GetMoreGroupTransactionHistory: DefaultObserver<List<GroupOrderModel>>(){

        override fun onNext(t: List<GroupOrderModel>) {
            // An empty later page is passed through as it is, with no empty-list check.
            view?.onCompleteLoadMoreGroupOrderList(t)
        }

        override fun onError(e: Throwable) {
            view?.onLoadListError()
        }
    }

    private inner class GetMoreTransactionHistory: DefaultObserver<List<OrderModel>>(){

        override fun onNext(t: List<OrderModel>) {
            view?.onCompleteLoadMoreOrderList(t,
                    mHistoryViewModel?.isShippingState() ?: false)
        }

        override fun onError(e: Throwable) {
            view?.onLoadListError()
        }
    }

    /** update item receive observer */
    private inner class UpdateItemReceive: DefaultObserver<OrderModel>(){

        override fun onNext(t: OrderModel) {
            view?.onCompleteUpdateItemReceive(t)
        }

        override fun onError(e: Throwable) {
            // Any failure maps to one fixed string resource, whatever the error.
            view?.showFailure(R.string.error_receive_item)
        }
    }

    companion object {
        private val TAG = PurchaseHistoryPresenterImpl::class.java.simpleName
        /**
         * The key is built from the class name, giving
         * "PurchaseHistoryPresenterImpl:saved-history-view-model".
         */
        private val SAVED_HISTORY_VIEW_MODEL = "$TAG:saved-history-view-model"
    }
}
