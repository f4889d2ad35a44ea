/*
 * Shows the user's purchase history as a tabbed, paged list and sends taps on it to order, group
 * order, shop and receipt screens. onViewReady builds the adapter with its tab items and click
 * lambdas and attaches the shared layout manager and the endless scroll listener. Only after that
 * does it create the presenter. The presenter loads data for the chosen tab and calls back through
 * the PurchaseHistoryView methods, which pass lists, empty and error states to the adapter. Tab
 * changes, pull-to-refresh and successful results from detail or upload screens all go back to the
 * presenter to reload.
 */
package com.dranotra.ui.fragment.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.dranotra.R
import com.dranotra.adapter.PurchaseHistoryParentEpoxyAdapter
import com.dranotra.data.DataManager
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.order.presenter.PurchaseHistoryPresenter
import com.dranotra.ui.fragment.order.presenter.PurchaseHistoryPresenterImpl
import com.dranotra.ui.fragment.order.view.PurchaseHistoryView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.request.GroupOrderDetailFragmentRequest
import com.dranotra.ui.request.OrderDetailFragmentRequest
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.payment.UploadReceiptDetailFragmentRequest
import com.dranotra.ui.request.fragment.payment.UploadReceiptFragmentRequest
import com.dranotra.ui.viewmodel.PurchaseHistoryViewModel
import com.dranotra.ui.widget.CoordinatorPullToRefreshLayout
import com.dranotra.ui.widget.CustomDialog
import com.dranotra.ui.widget.SSDialog
import com.dranotra.ui.widget.TabToggleView
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener

class PurchaseHistoryFragment : BaseKotlinFragment(), PurchaseHistoryView {

    companion object {

        /**
         * Argument key read in onViewReady; when true, the fragment switches to the complete tab
         * instead of staying on the first one.
         */
        val ARG_SHOW_TAB_COMPLETE = ":ARG_SHOW_TAB_COMPLETE"

        /**
         * Handed to the scroll listener through setIgnoreItemCount in setupRecyclerView.
         */
        private const val IGNORE_LOAD_CHECK_ITEM_COUNT = 2
        /**
         * Order and group order detail screens share this code, and onActivityResult handles it
         * the same way as the upload code.
         */
        private const val REQUEST_CODE_ORDER_DETAIL = 98
        private const val REQUEST_CODE_UPLOAD_RECEIPT = 99

        /**
         * Builds the three tabs in index order: to pay (0), in process (1), complete (2). Only the
         * first is created selected. The index of a tapped tab is the position that onTabClick
         * passes to the presenter.
         */
        private fun filterList(ctx: Context): List<TabToggleView.TabItem> {
            val toPayText = ctx.getString(R.string.purchase_to_pay)
            val processText = ctx.getString(R.string.purchase_in_process)
            val completeText = ctx.getString(R.string.purchase_complete)
            return arrayOf(TabToggleView.TabItem(toPayText, true),
                    TabToggleView.TabItem(processText),
                    TabToggleView.TabItem(completeText)).toList()
        }
    }

    /**
     * Set from the arguments in onViewReady and read only there.
     */
    private var isSwitchToTabComplete: Boolean = false
    private lateinit var mAdapter: PurchaseHistoryParentEpoxyAdapter

    /**
     * Assigned in onViewReady after setupRecyclerView, so the lambdas that call it, such as the
     * scroll listener's onLoadMore, depend on that call having run first.
     */
    internal lateinit var mPresenter: PurchaseHistoryPresenter<out PurchaseHistoryView>

    private val mLayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Uses the same mLayoutManager that the RecyclerView gets; each onLoadMore passes the page
     * number it receives straight to the presenter.
     */
    private val scrollListener = object : EndlessRecyclerOnScrollListener(mLayoutManager) {
        override fun onLoadMore(page: Int) {
            mPresenter.loadMoreItem(page)
        }
    }

    // region callback from PurchaseHistoryParentEpoxyAdapter
    private val onTabClickListener: (View, Int) -> Unit = { tabView, position ->
        scrollListener.reset()
        mAdapter.loading()
        mPresenter.onTabClick(position)
    }

    /**
     * Opens the shop profile for a tapped shop header; a null slug is ignored.
     */
    private val onClickShopHeaderListener: (String?) -> Unit = { shopSlug ->
        if (shopSlug != null) {
            navigateTo(ShopProfileFragmentRequest(shopSlug))
        }
    }

    /**
     * Asks for confirmation before telling the presenter the order was received; choosing no does
     * nothing. Unlike the other listeners, it passes the order code on even when it is null. The
     * adapter gets this listener only for orders in the shipping state.
     */
    private val onItemReceiveListener: (String?) -> Unit = { orderCode ->
        val ctx = requireContext()
        SSDialog.Builder(ctx)
                .setTitle(R.string.dialog_title_confirm_order)
                .setMessage(R.string.dialog_message_confirm_order)
                .setIcon(R.drawable.ic_cart)
                .setIsUseReverseButton(true)
                .setNegativeButton(R.string.dialog_button_no, null)
                .setPositiveButton(R.string.dialog_button_confirm_received_item) { _, _ ->
                    mPresenter.onClickItemReceive(orderCode)
                }
                .show()
    }

    /**
     * Order and group order taps both use REQUEST_CODE_ORDER_DETAIL, so a RESULT_OK from either
     * detail screen reloads the list.
     */
    private val onClickOrderItemListener: (String?) -> Unit = { orderCode ->
        if (orderCode != null) {
            navigateTo(OrderDetailFragmentRequest(orderCode, false), REQUEST_CODE_ORDER_DETAIL)
        }
    }

    private val onClickGroupOrderItemListener: (String?) -> Unit = { groupOrderId ->
        if (groupOrderId != null) {
            navigateTo(GroupOrderDetailFragmentRequest(groupOrderId), REQUEST_CODE_ORDER_DETAIL)
        }
    }

    /**
     * A group order without a receipt goes to the upload screen and expects a result. One that
     * already has a receipt opens its detail view with no request code, so coming back from it
     * does not reload anything.
     */
    private val onClickUploadReceiptListener: (GroupOrderModel?) -> Unit = { groupOrder ->
        if (groupOrder != null) {
            if (groupOrder.receipt == null) {
                navigateTo(UploadReceiptFragmentRequest(groupOrder), REQUEST_CODE_UPLOAD_RECEIPT)
            } else {
                navigateTo(UploadReceiptDetailFragmentRequest(groupOrder))
            }
        }
    }
    // endregion

    override fun getViewContentId(): Int = R.layout.layout_recyclerview_coordinator_pull_refresh

    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = requireContext()
        setTitle(R.string.my_purchase)
        setupRecyclerView(ctx)
        // The presenter is created here, after setupRecyclerView, and started with the saved
        // state.
        mPresenter = PurchaseHistoryPresenterImpl(this, DataManager.getInstance(ctx))
        mPresenter.onCreate(savedInstanceState)

        // arguments!! throws if the fragment was created without arguments. This key is defined by
        // OrderDetailFragment, while the next check uses this class's own key; either flag being
        // true switches to the complete tab.
        isSwitchToTabComplete = arguments!!.getBoolean(OrderDetailFragment.SWITCH_TO_TAB_COMPLETE, false)
        if (isSwitchToTabComplete) {
            switchToTabComplete()
        }

        val showTabComplete = arguments!!.getBoolean(ARG_SHOW_TAB_COMPLETE, false)
        if (showTabComplete) {
            switchToTabComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh listener is set on resume and cleared in onPause, so pull-to-refresh reaches
        // the presenter only while the fragment is resumed.
        view!!.findViewById<CoordinatorPullToRefreshLayout>(R.id.pullToRefreshLayout)
                .setOnRefreshListener { mPresenter.reloadData() }
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<CoordinatorPullToRefreshLayout>(R.id.pullToRefreshLayout)
                .setOnRefreshListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
        // Detaches the layout manager from the RecyclerView when the view is destroyed, because
        // mLayoutManager is a fragment property that outlives the view.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Both codes reload only when the result is RESULT_OK; any other request code goes to
            // the base class.
            REQUEST_CODE_ORDER_DETAIL, REQUEST_CODE_UPLOAD_RECEIPT -> onResultUploadReceipt(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCompleteLoadGroupOrderList(groupOrderList: List<GroupOrderModel>) {
        mAdapter.setResultList(groupOrderList, onClickUploadReceiptListener)
    }

    override fun onCompleteLoadOrderList(orderList: List<OrderModel>, isShippingState: Boolean) {
        // The receive listener is attached only in the shipping state; in every other state null
        // is passed.
        mAdapter.setResultList(orderList, listener = if (isShippingState) onItemReceiveListener else null)
    }

    // region On loading more history item success

    override fun onCompleteLoadMoreGroupOrderList(groupOrderList: List<GroupOrderModel>) {
        mAdapter.setMoreResultList(groupOrderList, onClickUploadReceiptListener)
    }

    override fun onCompleteLoadMoreOrderList(orderList: List<OrderModel>, isShippingState: Boolean) {
        // Appends the next page, choosing the receive listener by the same shipping rule as the
        // first load.
        mAdapter.setMoreResultList(orderList, listener = if (isShippingState) onItemReceiveListener else null)
    }
    // endregion

    override fun onListEmpty() {
        mAdapter.empty()
    }

    override fun onRefreshComplete() {
        // Stops the pull-to-refresh indicator once the presenter finishes reloading.
        view!!.findViewById<CoordinatorPullToRefreshLayout>(R.id.pullToRefreshLayout)
                .setRefreshComplete()
    }

    override fun onLoadListError() {
        mAdapter.error()
    }

    // region result from upload receipt
    private fun onResultUploadReceipt(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.reloadData()
        }
    }
    // endregion

    private fun setupRecyclerView(ctx: Context) {
        mAdapter = PurchaseHistoryParentEpoxyAdapter()
        // Gives the adapter the tab list and the tab click lambda, which resets the scroll
        // listener, shows loading and forwards the position to the presenter.
        mAdapter.init(filterList(ctx), onTabClickListener)
        mAdapter.setOnClickGroupOrderItemListener(onClickGroupOrderItemListener)
        mAdapter.setOnClickOrderItemListener(onClickOrderItemListener)
        mAdapter.setOnClickShopHeaderListener(onClickShopHeaderListener)

        // Sets RecyclerView's nested prefetch count for this layout manager to 3.
        mLayoutManager.initialPrefetchItemCount = 3
        scrollListener.setIgnoreItemCount(IGNORE_LOAD_CHECK_ITEM_COUNT)

        // The adapter is set last, after the layout manager, the bottom-margin decoration and the
        // scroll listener are in place.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = mLayoutManager
            addItemDecoration(BottomMarginDecoration(ctx, R.dimen.margin_small, 1))
            addOnScrollListener(scrollListener)
            adapter = mAdapter
        }
    }

    private fun switchToTabComplete() {
        // HISTORY_COMPLETED is also the index of the "complete" tab in filterList.
        scrollListener.reset()
        // Marks the complete tab as selected in the adapter and asks the presenter to load it,
        // after resetting the scroll listener the same way a tab tap does.
        mAdapter.setTabPosition(filterList(requireContext()), PurchaseHistoryViewModel.HISTORY_COMPLETED)
        mPresenter.onTabClick(PurchaseHistoryViewModel.HISTORY_COMPLETED)
    }

    // region UpdateOrderItemReceive
    override fun onCompleteUpdateItemReceive(order: OrderModel) {
        // For example, with earnedPoint 150 the points dialog appears and the tab switches only
        // after OK is tapped; with null or 0 the complete tab opens at once.
        dismissDialog()
        val earnedPoint = order.earnedPoint
        if (earnedPoint != null && earnedPoint > 0) {
            showEarnPoint(earnedPoint)
        } else {
            switchToTabComplete()
        }
    }

    private fun showEarnPoint(point: Int) {
        // The point count is formatted with toDecimalFormat before it is put into the message.
        val dialogMessageText = getString(R.string.dialog_message_point_earned_from_stuff, point.toDecimalFormat())
        val ctx = requireContext()
        CustomDialog.Builder(ctx).setTitle(R.string.complete)
                .setMessage(dialogMessageText)
                .setTextSingleButton(R.string.ok) { _, _ ->
                    switchToTabComplete()
                }
                .setIcon(R.drawable.icon_point).show()
    }
    // endregion

}
