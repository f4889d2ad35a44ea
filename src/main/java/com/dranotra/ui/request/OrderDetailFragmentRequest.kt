/*
 * Request for OrderDetailFragment that calls setNoActionbar(true). It bundles the order id under
 * ARG_ORDER_ID and the seller flag under ARG_IS_SELLER.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.order.OrderDetailFragment

class OrderDetailFragmentRequest(orderId: String, isSeller: Boolean) : Request(OrderDetailFragment::class.java) {
    init {
        setNoActionbar(true)
        val bundle = Bundle().apply {
            putString(OrderDetailFragment.ARG_ORDER_ID, orderId)
            putBoolean(OrderDetailFragment.ARG_IS_SELLER, isSeller)

        }

        extras = bundle
    }
}
