/*
 * Shows one order's details in a list and lets the buyer or seller act on it, while a presenter
 * loads the data and calls back through the OrderDetailView methods. onViewReady builds the
 * adapter and toolbar first, then creates the presenter and calls initData with the order id and
 * seller flag from the arguments, so callbacks such as showOrderDetail find mAdapter ready. The
 * presenter picks the sticky button (add tracking number or confirm receipt) and gets the
 * fragment's save and destroy events. Clicks on adapter items reach navigation requests through
 * lambdas that ignore null ids, and finishing actions set an activity result before closing the
 * activity.
 */
package com.dranotra.ui.fragment.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.dranotra.R
import com.dranotra.adapter.OrderDetailEpoxyAdapter
import com.dranotra.data.DataManager
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.order.presenter.OrderDetailPresenter
import com.dranotra.ui.fragment.order.presenter.OrderDetailPresenterImpl
import com.dranotra.ui.fragment.order.view.OrderDetailView
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.request.AftershipStatusFragmentRequest
import com.dranotra.ui.request.CancelOrderFragmentRequest
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest
import com.dranotra.ui.request.fragment.ProfileHolderFragmentRequest
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.cart.PurchaseHistoryFragmentRequest
import com.dranotra.ui.widget.CustomDialog
import com.dranotra.ui.widget.SSDialog
import com.dranotra.ui.widget.recyclerview.BottomMarginDecoration

import kotlinx.android.synthetic.main.layout_order_detail.*

class OrderDetailFragment : BaseKotlinFragment(), OrderDetailView {

    companion object {
        /**
         * Argument keys: the order id is read with getString, and the seller flag with getBoolean,
         * defaulting to false.
         */
        val ARG_ORDER_ID = ":ARG_ORDER_ID"
        val ARG_IS_SELLER = ":ARG_IS_SELLER"

        @JvmField
        val RESULT_ADD_TRACKING_COMPLETE = ":RESULT_ADD_TRACKING_COMPLETE"

        /**
         * Extra set to true on the purchase history intent after points are earned.
         */
        val SWITCH_TO_TAB_COMPLETE = "SWITCH_TO_TAB_COMPLETE"
    }

    // Assigned only in onViewReady; onDestroyView and onSaveInstanceState read it, so they depend
    // on onViewReady having run first.
    private lateinit var mPresenter: OrderDetailPresenter<out OrderDetailView>
    private lateinit var mAdapter: OrderDetailEpoxyAdapter

    // Order matters: the adapter must exist before initData, because the presenter may call
    // showOrderDetail or setListAftership on this view.
    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context
        setupRecyclerView(ctx)
        setupToolbar()
        mPresenter = OrderDetailPresenterImpl(this, DataManager.getInstance(ctx))

        val isSeller = nonEmptyArguments.getBoolean(ARG_IS_SELLER, false)
        // Passed on as is, even when the argument is missing and this is null.
        val orderId = nonEmptyArguments.getString(ARG_ORDER_ID)

        mPresenter.initData(savedInstanceState, orderId, isSeller)
    }

    override fun getViewContentId(): Int = R.layout.layout_order_detail

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state after the base class does; initData later gets the
        // same bundle back as savedInstanceState.
        mPresenter.onSaveInstanceState(outState)
    }

    // Hands the model and role to the adapter and shows the order id in the toolbar.
    override fun showOrderDetail(orderModel: OrderModel, isSeller: Boolean) {
        mAdapter.setOrderModel(orderModel, isSeller)
        setToolbarOrderId(orderModel.orderId)
    }

    // The same buttonSticky serves both actions, so each call replaces its text and click listener
    // before showing it.
    override fun showAddTrackingNumberButton() {
        buttonSticky.text = getString(R.string.purchase_logistic_tracking)
        buttonSticky.setOnClickListener { showTrackingNumberInput() }
        buttonSticky.show()
    }

    override fun showConfirmOrderReceiveButton() {
        buttonSticky.text = getString(R.string.confirm_order_received_item)
        buttonSticky.setOnClickListener {
            val context = context
            // Only the positive button confirms receipt; the negative button has no listener, so
            // it just closes the dialog.
            SSDialog.Builder(context)
                    .setTitle(R.string.dialog_title_confirm_order)
                    .setMessage(R.string.dialog_message_confirm_order)
                    .setIcon(R.drawable.ic_cart)
                    .setIsUseReverseButton(true)
                    .setNegativeButton(R.string.dialog_button_no, null)
                    .setPositiveButton(R.string.dialog_button_confirm_received_item) { _, _ -> mPresenter.confirmReceiveItem() }
                    .show()
        }
        buttonSticky.show()
    }

    override fun hideButton() {
        buttonSticky.hide()
    }

    override fun showEarnedPointDialog(earnedPoint: Int) {
        // The formatted count fills the placeholder in the points message.
        val decimalFormatPoint = earnedPoint.toDecimalFormat()
        val message = getString(R.string.dialog_message_point_earned_from_stuff, decimalFormatPoint)

        // On OK, the screen returns RESULT_OK, finishes its activity and then opens purchase
        // history with SWITCH_TO_TAB_COMPLETE set.
        CustomDialog.Builder(context)
                .setTitle(R.string.complete)
                .setMessage(message)
                .setIcon(R.drawable.icon_point)
                .setTextSingleButton(R.string.ok) { dialog, which ->
                    // Send result OK to parent activity.
                    setResult(Activity.RESULT_OK)

                    // Finished this activity
                    finishActivity()

                    // Switch to Purchased Tab.
                    val intent = PurchaseHistoryFragmentRequest().buildIntent(context)
                    intent.putExtra(SWITCH_TO_TAB_COMPLETE, true)
                    startActivity(intent)
                }
                .show()
    }

    // Returns RESULT_OK with the RESULT_ADD_TRACKING_COMPLETE flag, so the caller can tell a
    // tracking number was added, then finishes.
    override fun completeAddTracking() {
        val intent = Intent()
        intent.putExtra(RESULT_ADD_TRACKING_COMPLETE, true)
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    override fun errorAddTracking() {
        // Fixed English text, not a string resource.
        alert("Error add tracking code")
    }

    // Each click lambda does nothing for a null id. Contact and chat both open a private message
    // with the shop id.
    private val onClickCancelOrderListener = { orderId: String? ->
        if (orderId != null) {
            navigateTo(CancelOrderFragmentRequest(orderId))
        }
    }

    private val onClickContactListener = { shopId: String? ->
        if (shopId != null) {
            navigateTo(PrivateMessageFragmentRequest(shopId))
        }
    }

    private val onClickShopHeaderListener = { shopId: String? ->
        if (shopId != null) {
            navigateTo(ShopProfileFragmentRequest(shopId))
        }
    }

    private val onClickStuffListener = { stuffId: String? ->
        if (stuffId != null) {
            navigateTo(StuffDetailFragmentRequest(stuffId))
        }
    }

    private val onClickChatListener = { shopId: String? ->
        if (shopId != null) {
            navigateTo(PrivateMessageFragmentRequest(shopId))
        }
    }

    private val onClickCustomerNameListener = { userObjectId: String? ->
        if (userObjectId != null) {
            navigateTo(ProfileHolderFragmentRequest(userObjectId))
        }
    }
    // Opens the shipment status screen for the waybill id.
    private val onClickCheckStatusListener = { wayBillID: String? ->
        if (wayBillID != null)
            navigateTo(AftershipStatusFragmentRequest(wayBillID))
    }

    override fun setListAftership(listCheckPoint: List<CheckPointsModel>?) {
        // A null list leaves the adapter's current checkpoints unchanged.
        if(listCheckPoint != null){
            mAdapter.setListAftership(listCheckPoint)
        }
    }

    // The listener fields are set when the fragment is built, so they already exist when this runs
    // from onViewReady.
    private fun setupRecyclerView(ctx: Context) {
        mAdapter = OrderDetailEpoxyAdapter()

        // ctx and context are the same value here, both taken from the fragment's context.
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.addItemDecoration(BottomMarginDecoration(context, R.dimen.margin_small, 1))
        recyclerView.adapter = mAdapter

        mAdapter.setOnClickContactListener(onClickContactListener)
        mAdapter.setOnClickCancelOrderListener(onClickCancelOrderListener)
        mAdapter.setOnClickShopHeaderListener(onClickShopHeaderListener)
        mAdapter.setOnClickStuffListener(onClickStuffListener)
        mAdapter.setOnClickChatListener(onClickChatListener)
        mAdapter.setOnClickCustomerNameListener(onClickCustomerNameListener)
        mAdapter.setOnClickCheckStatusListener(onClickCheckStatusListener)
    }

    private fun setupToolbar() {
        // The toolbar becomes the activity's action bar; title and back arrow are set only if one
        // is returned.
        baseActivity.setSupportActionBar(toolbar)
        val actionBar = baseActivity.supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.order_detail)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setToolbarOrderId(orderId: String?) {
        // A null orderId is formatted by getString into the text "null".
        toolbarOrderId.text = getString(R.string.order_number, orderId)
    }

    private fun showTrackingNumberInput() {
        val context = context
        // Inflated with no parent, because the AlertDialog hosts the view through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tracking_number, null)
        val layoutTrackingNumber = view.findViewById<View>(R.id.inputLayoutTrackingNumber) as TextInputLayout
        val editTextTrackingNumber = view.findViewById<View>(R.id.editTextTrackingNumber) as EditText

        val dialog = AlertDialog.Builder(context)
                .setView(view)
                .create()

        // The dialog's own layout has the cancel and OK buttons, so they are wired by hand and do
        // not use AlertDialog's buttons.
        view.findViewById<View>(R.id.buttonCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.buttonOk).setOnClickListener {
            // Input is trimmed first, so "  " becomes empty: the layout shows an error and the
            // dialog stays open. Otherwise the presenter gets the trimmed id and the dialog
            // closes.
            val trackingId = editTextTrackingNumber.text.toString().trim()
            if (trackingId.length == 0) {
                layoutTrackingNumber.error = getString(R.string.require_tracking_number)
            } else {
                mPresenter.addTrackingNumber(trackingId)
                dialog.dismiss()
            }
        }

        dialog.show()
    }
}
