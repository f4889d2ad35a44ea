/*
 * Displays one group order as a recycler list driven by GroupOrderDetailPresenterImpl. The
 * fragment creates the presenter in onViewReady and passes it the order id from the arguments plus
 * any saved state. The presenter calls back through GroupOrderDetailView to fill the adapter, set
 * the toolbar order number, and either show one of two sticky-button states or hide the button.
 * Adapter taps on contact, cancel, shop header or stuff open the matching screen. A successful
 * receipt upload reloads the order and passes RESULT_OK on to this fragment's own caller.
 */
package com.dranotra.ui.fragment.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager

import com.dranotra.R
import com.dranotra.adapter.OrderDetailEpoxyAdapter
import com.dranotra.data.DataManager
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.order.presenter.GroupOrderDetailPresenter
import com.dranotra.ui.fragment.order.presenter.GroupOrderDetailPresenterImpl
import com.dranotra.ui.fragment.order.view.GroupOrderDetailView
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.request.CancelOrderFragmentRequest
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.payment.UploadReceiptDetailFragmentRequest
import com.dranotra.ui.request.fragment.payment.UploadReceiptFragmentRequest
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration

import kotlinx.android.synthetic.main.layout_order_detail.*

class GroupOrderDetailFragment : BaseKotlinFragment(), GroupOrderDetailView {
    // Created in onViewReady; onDestroyView and onSaveInstanceState forward to it, so both rely on
    // onViewReady having run first.
    private lateinit var mPresenter: GroupOrderDetailPresenter<GroupOrderDetailView>
    private lateinit var mAdapter: OrderDetailEpoxyAdapter

    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context
        // The adapter is built before the presenter exists, so any showGroupOrderDetail call the
        // presenter makes during initData finds mAdapter ready.
        setupRecyclerView(ctx)
        setupToolbar()
        mPresenter = GroupOrderDetailPresenterImpl(this,
                DataManager.getInstance(ctx))
        val orderId = nonEmptyArguments.getString(ARG_GROUP_ORDER_ID)
        // savedInstanceState is passed through so the presenter can use what it wrote in
        // onSaveInstanceState.
        mPresenter.initData(savedInstanceState, orderId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun showGroupOrderDetail(groupOrderModel: GroupOrderModel) {
        // A group order is always the buyer's own purchase.
        mAdapter.setGroupOrderModel(groupOrderModel, isSeller = false)
        setToolbarOrderId(groupOrderModel.refId)
    }

    // region onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the receipt upload request is handled here; every other code goes to the base
        // fragment.
        when (requestCode) {
            REQUEST_CODE_UPLOAD_RECEIPT -> onResultUploadReceipt(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onResultUploadReceipt(responseCode: Int, data: Intent?) {
        val orderId = nonEmptyArguments.getString(ARG_GROUP_ORDER_ID)
        // A cancelled upload leaves the screen unchanged; on success the order is fetched again
        // and RESULT_OK is set, so the screen that opened this one also gets a result.
        if (responseCode == Activity.RESULT_OK) {
            mPresenter.reloadData(orderId)
            this@GroupOrderDetailFragment.setResult(Activity.RESULT_OK)
        }
    }
    // endregion

    private fun setupRecyclerView(ctx: Context) {
        mAdapter = OrderDetailEpoxyAdapter()
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.addItemDecoration(BottomMarginDecoration(context,
                R.dimen.margin_small, 1))
        recyclerView.adapter = mAdapter
        // The listener lambdas are property initializers that run at construction, so they already
        // exist when this runs from onViewReady.
        mAdapter.setOnClickContactListener(onClickContactListener)
        mAdapter.setOnClickCancelOrderListener(onClickCancelOrderListener)
        mAdapter.setOnClickShopHeaderListener(onClickShopHeaderListener)
        mAdapter.setOnClickStuffListener(onClickStuffListener)
    }

    override fun showUploadReceiptButton(groupOrderModel: GroupOrderModel) {
        buttonSticky.text = getString(R.string.order_details_upload_receipt)
        buttonSticky.setOnClickListener {
            // Started with REQUEST_CODE_UPLOAD_RECEIPT so the result comes back through
            // onActivityResult to onResultUploadReceipt.
            navigateTo(UploadReceiptFragmentRequest(groupOrderModel),
                    REQUEST_CODE_UPLOAD_RECEIPT)
        }
        buttonSticky.show()
    }

    override fun showViewReceiptButton(groupOrderModel: GroupOrderModel) {
        buttonSticky.text = getString(R.string.order_details_upload_receipt_done)
        // Unlike the upload state, this state also replaces the button's background tint with a
        // gray color state list.
        buttonSticky.supportBackgroundTintList = ContextCompat.getColorStateList(
                context, R.color.tint_button_gray)
        buttonSticky.setOnClickListener {
            navigateTo(UploadReceiptDetailFragmentRequest(groupOrderModel))
        }
        buttonSticky.show()
    }

    override fun hideButton() {
        buttonSticky.hide()
    }

    private fun setupToolbar() {
        baseActivity.setSupportActionBar(toolbar)
        // supportActionBar may be null, so the title and back arrow are applied only when it
        // exists.
        baseActivity.supportActionBar?.apply {
            title = getString(R.string.order_detail)
            setHomeAsUpIndicator(R.drawable.ic_action_bar_back)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setToolbarOrderId(refId: String?) {
        // refId may be null and is passed to the format string as it is.
        toolbarOrderId.text = getString(R.string.order_number, refId)
    }

    //region listener
    private val onClickCancelOrderListener = { orderId: String? ->
        orderId?.let {
            navigateTo(CancelOrderFragmentRequest(it))
        } ?: Unit
    }

    private val onClickShopHeaderListener = { storeId: String? ->
        storeId?.let {
            navigateTo(ShopProfileFragmentRequest(it))
        } ?: Unit
    }

    private val onClickStuffListener = { stuffId: String? ->
        stuffId?.let {
            navigateTo(StuffDetailFragmentRequest(it))
        } ?: Unit
    }

    private val onClickContactListener = { shopId: String? ->
        shopId?.let {
            navigateTo(PrivateMessageFragmentRequest(it))
        } ?: Unit
    }
    //endregion

    override fun getViewContentId(): Int = R.layout.layout_order_detail

    companion object {
        val ARG_GROUP_ORDER_ID = ":ARG_GROUP_ORDER_ID"
        /**
         * Request code that onActivityResult matches to route the upload screen's result.
         */
        private val REQUEST_CODE_UPLOAD_RECEIPT = 99
    }
}
