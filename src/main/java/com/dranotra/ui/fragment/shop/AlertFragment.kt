/*
 * Shows the user's alert inbox in a list with pull-to-refresh and endless paging. Every load and
 * click decision goes to an AlertPresenter, and the results are rendered through AlertAdapter. The
 * adapter and layout manager live on the fragment, while the list widget belongs to the current
 * view, so onViewReady wires them in and onDestroyView unhooks them. The presenter is built only
 * when a stored user exists. It calls back into the view methods here, which mostly forward to the
 * adapter or turn a target id into a navigation request.
 */
package com.dranotra.ui.fragment.shop

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.shop.adapter.AlertAdapter
import com.dranotra.ui.fragment.shop.presenter.AlertPresenter
import com.dranotra.ui.fragment.shop.presenter.AlertPresenterImpl
import com.dranotra.ui.fragment.shop.view.AlertView
import com.dranotra.ui.model.AlertModel
import com.dranotra.ui.model.InboxUnreadModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.request.GroupOrderDetailFragmentRequest
import com.dranotra.ui.request.OrderDetailFragmentRequest
import com.dranotra.ui.request.fragment.BrowseDetailFragmentRequest
import com.dranotra.ui.request.fragment.CommentFragmentRequest
import com.dranotra.ui.request.fragment.OfferMessageFragmentRequest
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest
import com.dranotra.ui.request.fragment.SettingFragmentRequest
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.WebViewFragmentRequest
import com.dranotra.ui.request.fragment.cart.PurchaseHistoryFragmentRequest
import com.dranotra.ui.request.fragment.cart.SellerHistoryFragmentRequest
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.util.NotificationUtil
import com.dranotra.util.PreferencesHelper
import kotlinx.android.synthetic.main.fragment_alert.view.*

class AlertFragment : BaseKotlinFragment(), AlertView {

    // Built in onViewReady from the stored user's id, email and verification flag; it stays
    // unassigned when no user is stored.
    private lateinit var mPresenter: AlertPresenter<out AlertView>
    private val mLayoutManager = LinearLayoutManager(context)

    private lateinit var mAdapter: AlertAdapter

    // Paging listener: the page number it reports goes straight to the presenter's
    // loadMoreAlertList.
    private val mInboxAlertScrollListener = object : EndlessRecyclerOnScrollListener(mLayoutManager) {

        override fun onLoadMore(page: Int) {
            mPresenter.loadMoreAlertList(page)
        }
    }

    override fun getViewContentId(): Int = R.layout.fragment_alert

    override fun onViewReady(savedInstanceState: Bundle?) {
        // The adapter is created and attached before the presenter exists, so callbacks such as
        // initAlertList or displayVerifyEmail find mAdapter already set.
        init(context!!)
        val preferencesHelper = PreferencesHelper.getInstance(context!!)
        preferencesHelper.getUser()?.let {
            val dataManager = DataManager.getInstance(context!!)
            val userId = it.getId()
            val email = it.getEmail()
            val isVerifyEmail = it.isVerifyEmail
            mPresenter = AlertPresenterImpl(this, dataManager, userId, email, isVerifyEmail)
            // Three loads start in this order: the email verification check, the system message,
            // then the alert list itself.
            mPresenter.checkingVerifyEmail()
            mPresenter.loadSystemMessage()
            mPresenter.loadAlertList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each hook added in init and onBindEvent is removed, so the retained listener, adapter
        // and layout manager stop pointing at this view.
        view!!.alertListView.removeOnScrollListener(mInboxAlertScrollListener)
        view!!.alertListView.adapter = null
        view!!.pullToRefreshLayout.setOnRefreshListener(null)
        // Detaching the layout manager lets the same instance be attached again when a new view is
        // created, since RecyclerView rejects a layout manager that is already attached to another
        // list.
        view!!.alertListView.layoutManager = null
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        view!!.pullToRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The adapter is put back into its loading state, then the first page of alerts is
                // requested again.
                mAdapter.loading()
                mPresenter.loadAlertList()
                view!!.pullToRefreshLayout.setRefreshComplete()
            }
        })
    }

    override fun displayConfigMessage(configModel: AlertModel) {
        // The configuration message goes into the adapter's header, not into the alert rows.
        mAdapter.setAlertHeader(configModel)
    }

    override fun navigateToBrowseDetail(recommendId: String) {
        navigateTo(
                BrowseDetailFragmentRequest(recommendId))
    }

    override fun navigateToComment(stuffId: String) {
        navigateTo(
                CommentFragmentRequest(stuffId, false))
    }

    override fun navigateToOfferMessage(stuffModel: StuffModel, userId: String) {
        navigateTo(
                OfferMessageFragmentRequest(stuffModel, userId))
    }

    override fun navigateToOrderDetail(orderId: String, isSeller: Boolean) {
        navigateTo(
                OrderDetailFragmentRequest(orderId, isSeller))
    }

    override fun navigateToGroupOrderDetail(groupOrderId: String) {
        navigateTo(
                GroupOrderDetailFragmentRequest(groupOrderId))
    }

    override fun navigateToPrivateMessage(senderId: String) {
        navigateTo(
                PrivateMessageFragmentRequest(senderId))
    }

    override fun navigateToProfileHolder(userId: String) {
        navigateTo(
                ProfileHolderFragmentRequest(userId))
    }

    override fun navigateToShopProfile(userId: String) {
        navigateTo(
                ShopProfileFragmentRequest(userId))
    }

    override fun navigateToStuffDetail(stuffId: String) {
        navigateTo(
                StuffDetailFragmentRequest(stuffId))
    }

    override fun navigateToWebView(url: String) {
        navigateTo(WebViewFragmentRequest(url))
    }

    override fun navigateToPurchaseHistory(isShowOnTabComplete: Boolean) {
        navigateTo(
                PurchaseHistoryFragmentRequest(isShowOnTabComplete))
    }

    override fun navigateToSellerHistory(isShowOnTabComplete: Boolean) {
        navigateTo(
                SellerHistoryFragmentRequest(isShowOnTabComplete))
    }

    override fun displayVerifyEmail(email: String) {
        mAdapter.displayVerifyEmail(email)
    }

    override fun initAlertList(alertList: List<AlertModel>) {
        mAdapter.initAlertList(alertList)
    }

    override fun appendAlertList(alertList: List<AlertModel>) {
        mAdapter.appendAlertList(alertList)
    }

    override fun completedConfirmEmail(email: String) {
        showCompleted(getString(R.string.verify_email_detail, email))
    }

    override fun errorConfirmEmail() {
        showFailure(R.string.error_verify_email)
    }

    override fun errorLoadAlert() {
        mAdapter.error()
    }

    override fun doneMarkAsRead() {
        // Once alerts are marked read, the alert unread count is set to zero in NotificationUtil
        // and also, through the bus event tagged TYPE_ALERT, for any subscriber showing inbox
        // counts.
        NotificationUtil.setUnreadAmount(context, 0)
        val data = InboxUnreadModel(InboxFragment.TYPE_ALERT, 0)
        bus.post(SsUiEvent(EventUiType.UPDATE_UNREAD_AMOUNT, data))
    }

    private fun init(context: Context) {
        mAdapter = AlertAdapter()
        // Changing the email opens settings directly, while confirming it is delegated to the
        // presenter's sendConfirmEmail.
        mAdapter.onChangeEmailClickListener = {
            navigateTo(SettingFragmentRequest())
        }
        mAdapter.onConfirmEmailClickListener = {
            mPresenter.sendConfirmEmail()
        }
        // Header and stuff clicks both reuse clickAlert with the config model, so the presenter
        // decides where each one leads.
        mAdapter.onHeaderItemClickListener = { configModel -> mPresenter.clickAlert(configModel) }
        mAdapter.onStuffClickListener = { configModel -> mPresenter.clickAlert(configModel) }
        // A row click routes through the presenter and also marks that alert read in the adapter
        // directly.
        mAdapter.onItemClickListener = { alert ->
            mPresenter.clickAlert(alert)
            mAdapter.markAsRead(alert)
        }
        // The ignore count is set before the listener is attached to the list.
        mInboxAlertScrollListener.setIgnoreItemCount(IGNORE_ITEM_COUNT)
        view!!.alertListView.addOnScrollListener(mInboxAlertScrollListener)
        view!!.alertListView.addItemDecoration(BottomMarginDecoration(context, R.dimen.line_normal_size))
        view!!.alertListView.layoutManager = mLayoutManager
        view!!.alertListView.adapter = mAdapter
    }

    companion object {
        private const val IGNORE_ITEM_COUNT = 3
    }
}
