/*
 * Request for CheckoutPaymentMethodFragment that wraps the checkout model into a Parcelable with
 * Parceler and stores it under EXTRA_CHECKOUT. The receiving side must unwrap it with
 * Parcels.unwrap.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.cart.CheckoutPaymentMethodFragment
import com.dranotra.ui.model.CheckoutModel

import org.parceler.Parcels

class CheckoutPaymentMethodFragmentRequest(checkoutModel: CheckoutModel) :
    Request(CheckoutPaymentMethodFragment::class.java) {

    init {
        val bundle = Bundle().apply {
            putParcelable(CheckoutPaymentMethodFragment.EXTRA_CHECKOUT,Parcels.wrap(checkoutModel))
        }

        extras = bundle
    }
}
