/*
 * Builds the request that opens SellerHistoryFragment without an action bar; the second
 * constructor also passes a boolean under the fragment's own ARG_SHOW_TAB_COMPLETE constant, while
 * the first passes no extras.
 */
package com.dranotra.ui.request.fragment.cart;

import android.os.Bundle;

import com.dranotra.ui.fragment.cart.SellerHistoryFragment;
import com.dranotra.ui.request.Request;

public class SellerHistoryFragmentRequest extends Request {

    public SellerHistoryFragmentRequest() {
        super(SellerHistoryFragment.class);
        this.setNoActionbar(true);
    }

    public SellerHistoryFragmentRequest(boolean showTabComplete) {
        super(SellerHistoryFragment.class);
        this.setNoActionbar(true);
        Bundle extras = new Bundle();
        extras.putBoolean(SellerHistoryFragment.ARG_SHOW_TAB_COMPLETE, showTabComplete);
        this.setExtras(extras);
    }
}
