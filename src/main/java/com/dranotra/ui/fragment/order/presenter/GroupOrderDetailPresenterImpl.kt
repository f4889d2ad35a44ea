/*
 * Drives the group order detail screen and decides which receipt button it shows. The order either
 * comes back from a saved Bundle or is fetched by id. Both paths end in setDataToView, which reads
 * the shared mGroupOrderDetail field. On the fetch path, GetGroupOrderDetailObserver.onNext sets
 * that field first. onSaveInstanceState writes the same field back, so a recreated screen can skip
 * the fetch.
 */
package com.dranotra.ui.fragment.order.presenter

import android.os.Bundle

import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.getGroupTransactionById
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.order.view.GroupOrderDetailView
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.GroupOrderModel

import org.parceler.Parcels

class GroupOrderDetailPresenterImpl(view: GroupOrderDetailView, private val mDataManager: DataManager) : BasePresenterImpl<GroupOrderDetailView>(view), GroupOrderDetailPresenter<GroupOrderDetailView> {

    companion object {
        private val TAG = GroupOrderDetailPresenterImpl::class.java.simpleName
        private val SAVED_GROUP_ORDER_DETAIL = "${TAG}:SAVED_GROUP_ORDER_DETAIL"
    }

    private var mGroupOrderDetail: GroupOrderModel? = null

    /**
     * Nothing is written while no order has loaded. A later initData then falls back to fetching
     * by id.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        mGroupOrderDetail?.let { outState?.putParcelable(SAVED_GROUP_ORDER_DETAIL, Parcels.wrap(it)) }
    }

    /**
     * A saved order takes priority over groupOrderId. With neither a saved order nor an id,
     * nothing loads and no view method is called.
     */
    override fun initData(savedInstanceState: Bundle?, groupOrderId: String?) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_GROUP_ORDER_DETAIL)) {
            mGroupOrderDetail = Parcels.unwrap(savedInstanceState.getParcelable(SAVED_GROUP_ORDER_DETAIL))
            setDataToView()
        } else {
            groupOrderId?.let { loadOrderDetail(it) }
        }
    }

    override fun reloadData(groupOrderId: String?) {
        groupOrderId?.let { loadOrderDetail(it) }
    }

    private fun loadOrderDetail(groupOrderId: String) {
        addDisposable(mDataManager
                .getGroupTransactionById(groupOrderId)
                .subscribeWith(GetGroupOrderDetailObserver()))
    }

    private fun setDataToView() {
        mGroupOrderDetail?.let { groupOrderDetail ->
            getView()?.showGroupOrderDetail(groupOrderDetail)
            // Receipt buttons apply only to cash orders that are not cancelled. Other orders get
            // showGroupOrderDetail with no button call. For example, a cash order with no receipt
            // path and status GROUP_ORDER_PAID hides the button. The same order in any other
            // status offers upload. A cash order with a receipt path offers view.
            if (groupOrderDetail.paymentMethod == PaymentMethod.CASH && groupOrderDetail.groupOrderTransactionStatus != GroupOrderModel.GROUP_ORDER_CANCELLED) {
                if (groupOrderDetail.receipt?.path == null) {
                    if (groupOrderDetail.groupOrderTransactionStatus == GroupOrderModel.GROUP_ORDER_PAID) {
                        getView()?.hideButton()
                    } else {
                        getView()?.showUploadReceiptButton(groupOrderDetail)
                    }
                } else {
                    getView()?.showViewReceiptButton(groupOrderDetail)
                }
            }
        }
    }

    private inner class GetGroupOrderDetailObserver : DefaultObserver<GroupOrderModel>() {
        override fun onNext(t: GroupOrderModel) {
            mGroupOrderDetail = t
            setDataToView()
        }

        /**
         * The failure leaves mGroupOrderDetail unchanged, so a reload that fails keeps the earlier
         * order in the field.
         */
        override fun onError(e: Throwable) {
            getView()?.showFailure(e.message)
        }

        override fun onComplete() {
            getView()?.dismissDialog()
        }
    }

}
