/*
 * Fetches an order, then fetches the checkpoints keyed by that order's logistic aftershipId, and
 * pushes both to the view. The path runs through loadOrderDetail, OrderDetailObserver.onNext,
 * setDataToView, loadListAftership and ListAftershipObserver. mOrderDetail is the one piece of
 * shared state. It is saved with the instance state, so a recreated view skips the order request.
 * Each subscription is registered through addDisposable.
 */
package com.dranotra.ui.fragment.aftership.presenter

import android.os.Bundle
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.getTransactionById
import com.dranotra.data.manager.listAftership
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.aftership.view.AftershipStatusView
import com.dranotra.ui.model.AftershipResponseModel
import com.dranotra.ui.model.OrderModel
import org.parceler.Parcels

class AftershipStatusPresenterImpl(view: AftershipStatusView, private val mDataManager: DataManager) :
        BasePresenterImpl<AftershipStatusView>(view), AftershipStatusPresenter<AftershipStatusView> {
    companion object {
        private const val TAG = "AftershipStatusPresenterImpl"
        private val SAVED_ORDER_DETAIL = TAG + ":SAVED_ORDER_DETAIL"
    }

    /**
     * Null until an order is fetched or restored, and replaced on every refresh.
     */
    private var mOrderDetail: OrderModel? = null

    override fun onSaveInstanceState(outState: Bundle?) {
        // Only the order is saved, so the checkpoints are requested again after a restore.
        outState?.putParcelable(SAVED_ORDER_DETAIL, Parcels.wrap(mOrderDetail))
    }

    override fun initData(savedInstanceState: Bundle?, orderId: String?) {
        // A saved non-null order skips the order fetch, but setDataToView still reloads the checkpoints.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_ORDER_DETAIL)) {
            mOrderDetail = Parcels.unwrap<OrderModel>(savedInstanceState.getParcelable(SAVED_ORDER_DETAIL))
        }
        // A bundle holding no order falls through to a fresh fetch.
        if (mOrderDetail != null) {
            setDataToView()
        } else {
            // With no id and nothing restored, the view receives no calls.
            orderId?.let { loadOrderDetail(it) }
        }
    }

    override fun loadOrderDetail(orderId: String) {
        addDisposable(mDataManager
                .getTransactionById(orderId)
                .subscribeWith(OrderDetailObserver()))
    }

    private fun loadListAftership(aftershipId: String) {
        addDisposable(mDataManager
                .listAftership(aftershipId)
                .subscribeWith(ListAftershipObserver()))
    }

    /**
     * For example, an order whose logistic has aftershipId "A1" starts the checkpoint request and
     * shows the order. Missing logistic or aftershipId only stops the indicator, and the order is
     * not shown.
     */
    private fun setDataToView() {
        mOrderDetail?.let {
            val trackingModel = it.logistic

            trackingModel?.aftershipId?.let { aftershipId ->
                loadListAftership(aftershipId)
                view?.setOrderModel(it)
            } ?: view?.hideLoading()
        }
    }

    private inner class OrderDetailObserver : DefaultObserver<OrderModel>() {
        override fun onError(e: Throwable) {
            // An order error shows a failure and stops the loading indicator.
            view?.showFailure(e.message)
            view?.hideLoading()
        }

        override fun onComplete() {
            // Does not stop the refresh indicator, which waits for the checkpoint load.
            view?.dismissDialog()
        }

        override fun onNext(t: OrderModel) {
            mOrderDetail = t
            setDataToView()
        }
    }

    private inner class ListAftershipObserver : DefaultObserver<AftershipResponseModel>() {
        override fun onComplete() {
            super.onComplete()
            view?.hideLoading()
        }

        override fun onNext(t: AftershipResponseModel) {
            super.onNext(t)
            // Any null along data, tracking or checkpoints passes null, which the view ignores.
            view?.setListAftership(t?.data?.tracking?.checkpoints)
        }
    }
}
