/*
 * Builds the request that opens CartSummaryFragment with the action bar hidden and no extras.
 */
package com.dranotra.ui.request.fragment.cart;

import com.dranotra.ui.fragment.cart.CartSummaryFragment;
import com.dranotra.ui.request.Request;

public class CartSummaryFragmentRequest extends Request {

    public CartSummaryFragmentRequest() {
        super(CartSummaryFragment.class);
        this.setNoActionbar(true);
    }
}
