/*
 * Builds the request that opens PurchaseHistoryFragment with the action bar shown, optionally
 * passing a flag whose key comes from the fragment's companion object.
 */
package com.dranotra.ui.request.fragment.cart;

import android.os.Bundle;

import com.dranotra.ui.fragment.order.PurchaseHistoryFragment;
import com.dranotra.ui.request.Request;

public class PurchaseHistoryFragmentRequest extends Request {

    public PurchaseHistoryFragmentRequest() {
        super(PurchaseHistoryFragment.class);
        this.setNoActionbar(false);
    }

    /**
     * The key is read from the fragment itself, so the flag stays in step with what the fragment
     * looks up.
     */
    public PurchaseHistoryFragmentRequest(boolean showTabComplete) {
        super(PurchaseHistoryFragment.class);
        this.setNoActionbar(false);
        Bundle extras = new Bundle();
        extras.putBoolean(PurchaseHistoryFragment.Companion.getARG_SHOW_TAB_COMPLETE(), showTabComplete);
        this.setExtras(extras);
    }
}
