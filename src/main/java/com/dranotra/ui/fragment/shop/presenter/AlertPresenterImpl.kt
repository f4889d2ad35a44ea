/*
 * Drives an alert screen by requesting alerts, system messages and email confirmation from
 * DataManager and passing each result to AlertView through inner observers, whose subscriptions go
 * to addDisposable. The first page load then sends a mark-as-read request, while later pages only
 * append. Tapping an alert maps its AlertType to one navigation call, using the constructor's user
 * id to tell a seller from a buyer and to pick the message sender.
 */
package com.dranotra.ui.fragment.shop.presenter

import com.google.gson.JsonElement
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.confirmEmail
import com.dranotra.data.manager.listAlert
import com.dranotra.data.manager.listSystemMessage
import com.dranotra.data.manager.markAsRead
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.shop.view.AlertView
import com.dranotra.ui.model.AlertModel
import com.dranotra.ui.model.AlertType

/**
 * The user id, email and verification flag are vals fixed at construction, so a later change in
 * verification is not seen by this presenter.
 */
class AlertPresenterImpl(view: AlertView,
                         private var mDataManager: DataManager,
                         private val mUserId: String,
                         private val mUserEmail: String,
                         private val mIsVerifyEmail: Boolean
) : BasePresenterImpl<AlertView>(view), AlertPresenter<AlertView> {

    /**
     * Checking verify email
     */
    override fun checkingVerifyEmail() {
        if (!mIsVerifyEmail) {
            view?.displayVerifyEmail(mUserEmail)
        }
    }

    override fun loadSystemMessage() {
        val call = mDataManager.listSystemMessage()
                .subscribeWith(ListSystemMessageObserver())
        addDisposable(call)
    }

    override fun loadAlertList() {
        // Always requests page 0 and uses InitialAlertObserver, which replaces the list and then
        // marks alerts as read.
        val call = mDataManager.listAlert(0)
                .subscribeWith(InitialAlertObserver())
        addDisposable(call)
    }

    override fun loadMoreAlertList(page: Int) {
        // The caller supplies the page index, and these results are appended without a
        // mark-as-read request.
        val call = mDataManager.listAlert(page)
                .subscribeWith(LoadMoreAlertObserver())
        addDisposable(call)
    }

    override fun sendConfirmEmail() {
        val call = mDataManager.confirmEmail()
                .subscribeWith(ConfirmEmailObserver())
        addDisposable(call)
    }

    override fun clickAlert(alert: AlertModel) {
        alert.apply {
            when (type) {
                AlertType.VIEW_STUFF, AlertType.COMMENT, AlertType.LIKE, AlertType.WISH -> {
                    // All four types open the targeted stuff, so stuffTarget must be non-null here
                    // or !! throws.
                    view?.navigateToStuffDetail(stuffTarget!!.id)
                }

                AlertType.FOLLOW_USER -> {
                    view?.navigateToProfileHolder(fromUser!!.id)
                }

                AlertType.FOLLOW_SHOP -> {
                    view?.navigateToShopProfile(fromUser!!.id)
                }

                AlertType.VIEW_LINK -> {
                    // When target is null nothing happens, and the same holds for VIEW_RECOMMEND.
                    target?.let { view?.navigateToWebView(it) }
                }

                AlertType.ORDER_CONFIRM_PAID, AlertType.ORDER_CONFIRM_ITEM_RECEIVE, AlertType.ORDER_CUSTOMER_CONFIRM_PENDING,
                AlertType.ORDER_SELLER_TRANSFER_PENDING, AlertType.ORDER_CUSTOMER_TRANSFER_PENDING, AlertType.ORDER_SHIPPING_PENDING,
                AlertType.ORDER_CANCELLED -> {
                    orderTarget?.let {
                        // Elvis binds tighter than ==, so the user id is compared with the first
                        // item's ownerId, or with an empty string when the list or owner is
                        // missing; for example, owner "u1" and user "u1" gives true.
                        val isSeller = mUserId == it.stuffList.firstOrNull()?.ownerId ?: ""
                        view?.navigateToOrderDetail(it.id, isSeller)
                    }
                }

                AlertType.MESSAGE -> {
                    view?.navigateToPrivateMessage(getAlertSenderId(mUserId))
                }

                AlertType.OFFER -> {
                    view?.navigateToOfferMessage(stuffTarget!!, getAlertSenderId(mUserId))
                }

                AlertType.MENTION -> {
                    view?.navigateToComment(stuffTarget!!.id)
                }

                AlertType.ADMIN_PAY_TO_SELLER -> {
                    view?.navigateToSellerHistory(true)
                }

                AlertType.GROUP_ORDER -> {
                    groupOrderTarget?.let {
                        view?.navigateToGroupOrderDetail(it.id)
                    }
                }

                AlertType.VIEW_RECOMMEND -> {
                    target?.let { view?.navigateToBrowseDetail(it) }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Called only from InitialAlertObserver, after the first page has been shown.
     */
    private fun sendMarkAsRead() {
        val call = mDataManager.markAsRead().subscribeWith(MarkAsReadObserver())
        addDisposable(call)
    }

    inner class InitialAlertObserver : ListAlertObserver() {
        override fun onNext(t: List<AlertModel>) {
            // The list is set before the read request is sent, so doneMarkAsRead can only follow
            // initAlertList.
            view?.initAlertList(t)
            sendMarkAsRead()
        }
    }

    inner class LoadMoreAlertObserver : ListAlertObserver() {
        override fun onNext(t: List<AlertModel>) {
            view?.appendAlertList(t)
        }
    }

    inner class ConfirmEmailObserver : DefaultObserver<JsonElement>() {
        override fun onNext(t: JsonElement) {
            view?.completedConfirmEmail(mUserEmail)
        }

        /**
         * Overrides the inherited error handling so that a failed confirmation reaches the view as
         * errorConfirmEmail.
         */
        override fun onError(e: Throwable) {
            view?.errorConfirmEmail()
        }
    }

    inner class MarkAsReadObserver : DefaultObserver<Boolean>() {
        override fun onNext(t: Boolean) {
            view?.doneMarkAsRead()
        }
    }

    inner class ListSystemMessageObserver : DefaultObserver<List<AlertModel>>() {
        override fun onNext(t: List<AlertModel>) {
            // Only the first system message is displayed, and an empty list makes no view call.
            if (t.isNotEmpty()) view?.displayConfigMessage(t.first())
        }
    }

    /**
     * Both alert-list observers share this, so they report failures through errorLoadAlert and
     * subclasses supply only onNext.
     */
    abstract inner class ListAlertObserver : DefaultObserver<List<AlertModel>>() {
        override fun onError(e: Throwable) {
            view?.errorLoadAlert()
        }
    }
}
