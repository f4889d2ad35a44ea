/*
 * Builds the request that opens CheckoutConfirmFragment, carrying the checkout model as its only
 * extra.
 */
package com.dranotra.ui.request.fragment.cart;

import android.os.Bundle;

import com.dranotra.ui.fragment.cart.CheckoutConfirmFragment;
import com.dranotra.ui.model.CheckoutModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class CheckoutConfirmFragmentRequest extends Request {

    public CheckoutConfirmFragmentRequest(CheckoutModel checkoutModel) {
        super(CheckoutConfirmFragment.class);
        Bundle extras = new Bundle();
        // The model is wrapped by Parceler under ":extra-checkout-model", so the fragment has to
        // unwrap it with Parcels under that same key.
        extras.putParcelable(":extra-checkout-model", Parcels.wrap(checkoutModel));
        this.setExtras(extras);
    }

}
