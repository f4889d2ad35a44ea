/*
 * Shows the first checkout step: the selected cart summaries, grouped by seller, where a shipping
 * method can be picked and a remark entered for each seller. A parceled CheckoutModel arrives in
 * the arguments and feeds both the adapter and the price view. The model is then changed in place
 * as logistic results come back. Picking a method opens a selection screen for a result, and
 * onActivityResult writes the chosen method into the matching summary, refreshes the prices and
 * updates the adapter row. The next button copies the remarks from the adapter into the model and
 * passes that same model on to the shipping address step.
 */
package com.dranotra.ui.fragment.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import com.dranotra.R
import com.dranotra.adapter.CheckoutLogisticAdapter
import com.dranotra.analytic.Analytics
import com.dranotra.analytic.SSAnalytics
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.model.CartSummaryModel
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.request.CheckoutShippingAddressFragmentRequest
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.cart.LogisticSelectionFragmentRequest
import kotlinx.android.synthetic.main.fragment_checkout_logistic.*
import org.parceler.Parcels
import kotlin.jvm.JvmField

/**
 * Class of checkout logistic info.
 */
class CheckoutLogisticFragment : BaseKotlinFragment() {

    /**
     * Looks up the seller's summary so the selection screen gets its total quantity and price; if
     * no summary matches the seller id, nothing is opened.
     */
    private val mOnSelectLogisticListener = { sellerId: String, method: LogisticMethod?, enabledLogisticList: List<LogisticMethod> ->
        val checkoutCartSummary = mCheckoutModel?.selectedCartSummaryList?.firstOrNull({ it -> it.seller.id == sellerId })
        if (checkoutCartSummary != null) {
            navigateTo(
                    LogisticSelectionFragmentRequest(
                            checkoutCartSummary.totalQuantity,
                            checkoutCartSummary.totalPrice,
                            sellerId, method, enabledLogisticList),
                    REQUEST_SELECT_LOGISTIC)
        }
    }

    /**
     * Null until onViewReady unwraps it, so every use below goes through a safe call.
     */
    private var mCheckoutModel: CheckoutModel? = null

    private lateinit var mAdapter: CheckoutLogisticAdapter

    private var mAnalytic: Analytics = SSAnalytics.getInstance(getContext())

    override fun getViewContentId(): Int = R.layout.fragment_checkout_logistic


    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context

        setTitle(R.string.check_out)
        // Must run before the model is handed to mAdapter below, because setupCheckoutRecyclerView
        // is where mAdapter is first assigned.
        setupCheckoutRecyclerView(ctx!!)

        // Throws if the fragment was created without arguments; the model is read under the
        // EXTRA_CHECKOUT key.
        mCheckoutModel = Parcels.unwrap(arguments!!.getParcelable<Parcelable>(EXTRA_CHECKOUT))
        mCheckoutModel?.let {
            mAdapter.setCartSummaryList(it.selectedCartSummaryList)
            transactionPriceView.setCheckoutModel(it)
        }

        mAnalytic.checkoutStep1()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter callbacks and detaches the adapter so that the lambdas capturing this
        // fragment are not held once the view is gone.
        mAdapter.onSelectLogisticListener = null
        mAdapter.onClickShopProfileListener = null
        mAdapter.onClickCartItemListener = null
        buttonNextToShipping.setOnClickListener(null)
        recyclerViewCheckoutCart.adapter = null
    }

    override fun onBindEvent() {
        buttonNextToShipping.setOnClickListener({ updateCheckoutRemark() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SELECT_LOGISTIC -> onActivityResultSelectLogistic(resultCode, data)
            else -> {
            }
        }
    }

    // private functions

    private fun setupCheckoutRecyclerView(ctx: Context) {
        mAdapter = CheckoutLogisticAdapter()
        mAdapter.onSelectLogisticListener = mOnSelectLogisticListener
        mAdapter.onClickShopProfileListener = { shop -> navigateTo(ShopProfileFragmentRequest(shop)) }
        mAdapter.onClickCartItemListener = { stuff -> navigateTo(StuffDetailFragmentRequest(stuff)) }

        recyclerViewCheckoutCart.layoutManager = LinearLayoutManager(ctx)
        // With no item animator, row changes from updateLogisticBySellerId are drawn without
        // animation.
        recyclerViewCheckoutCart.itemAnimator = null
        recyclerViewCheckoutCart.adapter = mAdapter
    }

    private fun onActivityResultSelectLogistic(resultCode: Int, data: Intent?) {
        // A cancelled result or a missing intent leaves the current selection unchanged.
        if (Activity.RESULT_OK == resultCode && data != null) {
            val selectedSellerId = data.getStringExtra(LogisticSelectionFragment.RESULT_SELLER_ID)
            val selectedLogistic = Parcels.unwrap<LogisticMethod>(
                    data.getParcelableExtra(LogisticSelectionFragment.RESULT_SELECTED_LOGISTIC))
            val checkoutCartSummary = updateCheckoutSelectedLogisticBySellerId(selectedSellerId, selectedLogistic)
            mAdapter.updateLogisticBySellerId(selectedSellerId, selectedLogistic, checkoutCartSummary)
        }
    }

    /**
     * Sets the method on the summary object inside mCheckoutModel, so the price view is given the
     * whole model again; returns null when no summary matches the seller id, and that null is
     * still passed on to the adapter.
     */
    private fun updateCheckoutSelectedLogisticBySellerId(sellerId: String, selectedLogistic: LogisticMethod?): CartSummaryModel? {
        val checkoutCartSummary = mCheckoutModel?.selectedCartSummaryList?.firstOrNull({ it -> it.seller.id == sellerId })
        checkoutCartSummary?.selectedLogistic = selectedLogistic
        mCheckoutModel?.let { transactionPriceView.setCheckoutModel(it) }
        return checkoutCartSummary
    }

    /**
     * Remarks are kept only in the adapter until this point, so they are copied into each summary
     * right before navigating; nothing happens when the model is null.
     */
    private fun updateCheckoutRemark() {
        mCheckoutModel?.let {
            // update remark
            it.selectedCartSummaryList.forEach { cartSummary -> cartSummary.remark = mAdapter.getRemarkBySellerId(cartSummary.seller.id) }
            navigateTo(CheckoutShippingAddressFragmentRequest(it))
        }
    }

    companion object {

        /**
         * Argument key under which callers put the parceled CheckoutModel.
         */
        @JvmField val EXTRA_CHECKOUT = ":extra-checkout-model"

        /**
         * Request code that onActivityResult matches to route the logistic selection result.
         */
        private val REQUEST_SELECT_LOGISTIC = 1
    }
}
