/*
 * Shows the number of the order being cancelled and copies it to the clipboard when the user taps
 * either the number or its copy row. A button opens the fixed refund article in a custom tab. The
 * order id arrives in the fragment arguments under EXTRA_CANCEL_ORDER and is held in orderId for
 * the click handlers.
 */
package com.dranotra.ui.fragment.order

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v7.widget.AppCompatButton

import com.dranotra.R
import com.dranotra.extensions.copyText
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.widget.customtab.CustomTabHelper
import com.dranotra.ui.widget.customtab.OpenShopWebViewFallback

class CancelOrderFragment : BaseKotlinFragment() {

    /**
     * Set in onViewReady; the click handlers read it only when tapped, so it must be set before
     * any tap.
     */
    private lateinit var orderId: String

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.cancel_order_or_refund)
        orderId = nonEmptyArguments.getString(EXTRA_CANCEL_ORDER)
        setOrderNumber(orderId)
    }

    override fun onBindEvent() {
        view.findViewById<TextView>(R.id.textViewOrderNumber)
                .setOnClickListener {
                    // The raw id goes to the clipboard, while the confirmation message wraps it in
                    // a string resource.
                    context.copyText(label = "Order Id",
                            text = orderId, message = context
                            .getString(R.string.copied_order_number, orderId))
                }

        view.findViewById<LinearLayout>(R.id.layoutOrderNumberCopy)
                .setOnClickListener {
                    context.copyText(label = "Order Id",
                            text = orderId, message = context
                            .getString(R.string.copied_order_number, orderId))
                }

        view.findViewById<AppCompatButton>(R.id.buttonNavigateToRefund)
                .setOnClickListener {
                    // OpenShopWebViewFallback is handed to CustomTabHelper together with the
                    // refund address.
                    CustomTabHelper.openCustomTab(activity,
                            REFUND_URL, OpenShopWebViewFallback())
                }
    }

    private fun setOrderNumber(orderId: String) {
        view.findViewById<TextView>(R.id.textViewOrderNumber)
                .text = getString(R.string.cancel_order_number, orderId)
    }

    override fun getViewContentId(): Int = R.layout.fragment_cancel_order

    companion object {
        /**
         * Argument key that the code opening this fragment must fill with the order id.
         */
        val EXTRA_CANCEL_ORDER = ":extra-cancel-order"
        private const val REFUND_URL = "http://article.storefront.example/ss-article/refund/"
    }
}
