/*
 * Request for CancelOrderFragment that carries the order id in its extras under the fragment's
 * EXTRA_CANCEL_ORDER key.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.order.CancelOrderFragment

class CancelOrderFragmentRequest(orderId: String) : Request(CancelOrderFragment::class.java){
    init {
        val bundle = Bundle().apply {
            putString(CancelOrderFragment.EXTRA_CANCEL_ORDER, orderId)
        }
        extras = bundle
    }

}
