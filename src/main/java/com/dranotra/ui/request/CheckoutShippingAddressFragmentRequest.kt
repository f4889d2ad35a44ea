/*
 * Request for CheckoutShippingAddressFragment that wraps the checkout model with Parceler and
 * stores it under EXTRA_CHECKOUT. Reading it back needs Parcels.unwrap, not a plain Parcelable
 * cast.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.shipping.CheckoutShippingAddressFragment
import com.dranotra.ui.model.CheckoutModel

import org.parceler.Parcels

class CheckoutShippingAddressFragmentRequest(checkoutModel: CheckoutModel) : Request(CheckoutShippingAddressFragment::class.java) {

    init {
        val bundle = Bundle().apply {
            putParcelable(CheckoutShippingAddressFragment.EXTRA_CHECKOUT, Parcels.wrap(checkoutModel))
        }
        extras = bundle
    }
}
