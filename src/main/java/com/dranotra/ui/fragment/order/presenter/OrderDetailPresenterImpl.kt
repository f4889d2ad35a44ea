/*
 * Drives the single order detail screen for a buyer or a seller. It loads or restores an
 * OrderModel, renders it, and runs the tracking and receipt actions. mOrderDetail and mIsSeller
 * are shared state, and updateTrackingNumber and confirmReceiveItem do nothing until an order is
 * held. Adding a tracking number takes two calls: createTracking registers it, then
 * CreateTrackingObserver calls updateTrackingNumber, with or without the Aftership id and slug.
 * Fetched orders pass through OrderDetailObserver into setDataToView. That method also requests
 * Aftership checkpoints when the logistic record has an aftershipId.
 */
package com.dranotra.ui.fragment.order.presenter

import android.os.Bundle

import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.listAftership
import com.dranotra.data.manager.createTracking
import com.dranotra.data.manager.confirmReceiveItem
import com.dranotra.data.manager.getTransactionById
import com.dranotra.data.manager.updateTrackingNumber
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.order.view.OrderDetailView
import com.dranotra.ui.model.AftershipResponseModel
import com.dranotra.ui.model.OrderModel

import org.parceler.Parcels


class OrderDetailPresenterImpl(view: OrderDetailView, private val mDataManager: DataManager) : BasePresenterImpl<OrderDetailView>(view), OrderDetailPresenter<OrderDetailView> {

    companion object {
        private val TAG = OrderDetailPresenterImpl::class.java.simpleName
        private val SAVED_IS_SELLER = "${TAG}:SAVED_IS_SELLER"
        private val SAVED_ORDER_DETAIL = "${TAG}:SAVED_ORDER_DETAIL"
    }

    /**
     * Selects the seller or buyer button rules in setDataToView. It is restored from the Bundle,
     * otherwise taken from the initData argument.
     */
    private var mIsSeller = false
    private var mOrderDetail: OrderModel? = null

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putBoolean(SAVED_IS_SELLER, mIsSeller)
        mOrderDetail?.let { outState?.putParcelable(SAVED_ORDER_DETAIL, Parcels.wrap(it)) }
    }

    /**
     * The saved role flag is read only when a saved order exists. Otherwise the caller's isSeller
     * is used.
     */
    override fun initData(savedInstanceState: Bundle?, orderId: String?, isSeller: Boolean) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_ORDER_DETAIL)) {
            mOrderDetail = Parcels.unwrap(savedInstanceState.getParcelable(SAVED_ORDER_DETAIL))
            mIsSeller = savedInstanceState.getBoolean(SAVED_IS_SELLER)
            setDataToView()
        } else {
            mIsSeller = isSeller
            orderId?.let { loadOrderDetail(it) }
        }
    }

    override fun addTrackingNumber(tracking: String) {
        createTrackingStatus(tracking)
    }

    /**
     * Uses the id of the order currently held. Null aftershipId and slug save the number without
     * Aftership data.
     */
    override fun updateTrackingNumber(tracking: String, aftershipId: String?, slug: String?) {
        mOrderDetail?.let { order ->
            addDisposable(mDataManager
                    .updateTrackingNumber(order.id, tracking, aftershipId, slug)
                    .subscribeWith(AddTrackingObserver()))
        }
    }

    /**
     * The earned-point dialog appears only after the confirm call completes, and only for a
     * positive earnedPoint on the order held before the call. An earnedPoint of 0 or null shows
     * nothing. OrderDetailObserver then stores any emitted order and renders it again.
     */
    override fun confirmReceiveItem() {
        mOrderDetail?.let { order ->
            addDisposable(
                    mDataManager.confirmReceiveItem(order.id)
                            .doOnComplete { order.earnedPoint?.let { earnedPoint -> if (earnedPoint > 0) getView()?.showEarnedPointDialog(earnedPoint) } }
                            .subscribeWith(OrderDetailObserver())
            )
        }
    }

    /**
     * Each render whose order has a logistic aftershipId starts another listAftership request.
     * Rendering again after a confirm therefore fetches the checkpoints again.
     */
    private fun setDataToView() {
        mOrderDetail?.let { order ->
            order.logistic?.aftershipId?.let { loadListAftership(it) }
            getView()?.showOrderDetail(order, mIsSeller)
            // Sellers get the add-tracking button only for a paid order whose tracking number is
            // null or empty. Once a number exists, the button is hidden.
            if (mIsSeller) {
                if (order.isOrderPaid && (order.logistic?.trackingNumber.isNullOrEmpty())) {
                    getView()?.showAddTrackingNumberButton()
                } else {
                    getView()?.hideButton()
                }
            } else {
                // Buyers can confirm receipt while the order is paid or shipped. Any other state
                // hides the button.
                if (order.isOrderPaid || order.isOrderShipped) {
                    getView()?.showConfirmOrderReceiveButton()
                } else {
                    getView()?.hideButton()
                }
            }
        }
    }

    private fun loadListAftership(aftershipId: String) {
        addDisposable(mDataManager
                .listAftership(aftershipId)
                .subscribeWith(ListAftershipObserver()))
    }

    private fun loadOrderDetail(orderId: String) {
        addDisposable(mDataManager
                .getTransactionById(orderId)
                .subscribeWith(OrderDetailObserver()))
    }

    private fun createTrackingStatus(tracking: String) {
        addDisposable(mDataManager
                .createTracking(tracking)
                .subscribeWith(CreateTrackingObserver(tracking)))
    }

    private inner class OrderDetailObserver : DefaultObserver<OrderModel>() {
        override fun onNext(t: OrderModel) {
            mOrderDetail = t
            setDataToView()
        }

        override fun onError(e: Throwable) {
            getView()?.showFailure(e.message)
        }

        override fun onComplete() {
            getView()?.dismissDialog()
        }
    }

    /**
     * This observer never assigns mOrderDetail and never calls setDataToView. The view learns only
     * whether the update succeeded or failed.
     */
    private inner class AddTrackingObserver : DefaultObserver<OrderModel>() {
        override fun onError(e: Throwable) {
            getView()?.errorAddTracking()
        }

        override fun onComplete() {
            getView()?.completeAddTracking()
        }
    }

    private inner class ListAftershipObserver : DefaultObserver<AftershipResponseModel>() {
        override fun onNext(t: AftershipResponseModel) {
            super.onNext(t)
            // If data, tracking or checkpoints is missing, the view receives null.
            getView()?.setListAftership(t?.data?.tracking?.checkpoints)
        }
    }

    private inner class CreateTrackingObserver(private val trackingNumber: String) : DefaultObserver<AftershipResponseModel>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Save the tracking number without Aftership data when the Aftership call fails
            updateTrackingNumber(trackingNumber, null, null)
        }

        override fun onNext(t: AftershipResponseModel) {
            super.onNext(t)
            // Meta codes 200 and 201 count as success and pass on Aftership's id and slug. Any
            // other code, including a null code, still saves the number without them. The number
            // saved is the one returned in the response, not the input string. Nothing is saved
            // when the response has no tracking object or no tracking number.
            if (listOf(200, 201).contains(t?.meta?.code)) {
                t?.data?.tracking?.let {
                    it.trackingNumber?.let { tracking -> updateTrackingNumber(tracking, it.id, it.slug) }
                }
            } else {
                t?.data?.tracking?.let {
                    it.trackingNumber?.let { tracking -> updateTrackingNumber(tracking, null, null) }
                }
            }
        }
    }

}
