/*
 * Lets the user choose a shipping (logistic) method for a single seller and returns that choice to
 * the caller as an activity result. The seller id, quantity, cart total, available methods and
 * current choice all come from the fragment arguments and are handed to a LogisticAdapter in a
 * RecyclerView. The Apply button sends back the seller id with the adapter's current selection and
 * finishes the activity.
 */
package com.dranotra.ui.fragment.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dranotra.R
import com.dranotra.adapter.LogisticAdapter
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.model.LogisticMethod

import org.parceler.Parcels

class LogisticSelectionFragment : BaseKotlinFragment() {

    override fun getViewContentId(): Int {
        return R.layout.fragment_logistic_selection
    }

    private lateinit var mAdapter: LogisticAdapter
    /**
     * Set only when arguments exist, so tapping Apply without arguments would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSellerId: String

    override fun onViewReady(savedInstanceState: Bundle?) {
        val context = context
        setTitle(R.string.logistic_method)
        val bundle = arguments
        if (bundle != null) {
            mSellerId = bundle.getString(EXTRA_SELLER_ID)
            // A missing quantity or total defaults to 0 and 0.0 before being passed to the
            // adapter.
            val quantity = bundle.getInt(EXTRA_QUANTITY, 0)
            val cartTotalPrice = bundle.getDouble(EXTRA_CART_TOTAL_PRICE, 0.0)
            val logisticList = Parcels.unwrap<List<LogisticMethod>>(bundle.getParcelable(EXTRA_LOGISTIC_LIST))
            // May be null, which leaves no method preselected.
            val selectedLogistic = Parcels.unwrap<LogisticMethod>(bundle.getParcelable(EXTRA_SELECTED_LOGISTIC))
            setupLogisticRecyclerView(context, quantity, cartTotalPrice, selectedLogistic, logisticList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter when the view is torn down.
        getView().findViewById<RecyclerView>(R.id.recyclerViewLogistic).adapter = null
    }

    override fun onBindEvent() {
        getView().findViewById<AppCompatButton>(R.id.buttonApply).setOnClickListener {
            val intent = Intent()
            intent.putExtra(RESULT_SELLER_ID, mSellerId)
            // Parcels-wrapped so the caller can unwrap the selected LogisticMethod with
            // Parcels.unwrap.
            intent.putExtra(RESULT_SELECTED_LOGISTIC, Parcels.wrap(mAdapter.getSelectedLogistic()))
            setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    private fun setupLogisticRecyclerView(
            ctx: Context,
            quantity: Int,
            cartTotalPrice: Double,
            selectedLogistic: LogisticMethod?,
            logisticList: List<LogisticMethod>) {
        mAdapter = LogisticAdapter(quantity, cartTotalPrice, selectedLogistic, logisticList)
        val recyclerView = getView().findViewById<RecyclerView>(R.id.recyclerViewLogistic)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        // Without an item animator, rows rebound on a selection change show no change animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = mAdapter
    }

    companion object {

        @JvmField val EXTRA_SELLER_ID = ":extra-seller-id"
        @JvmField val EXTRA_QUANTITY = ":extra-quantity"
        @JvmField val EXTRA_CART_TOTAL_PRICE = ":extra-cart-total-price"
        @JvmField val EXTRA_LOGISTIC_LIST = ":extra-logistic-list"
        @JvmField val EXTRA_SELECTED_LOGISTIC = ":extra-selected-logistic"
        val RESULT_SELLER_ID = ":result-seller-id"
        val RESULT_SELECTED_LOGISTIC = ":result-selected-logistic"
    }
}
