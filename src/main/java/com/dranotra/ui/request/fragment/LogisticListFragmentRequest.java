/*
 * Opens LogisticMethodListFragment with one argument, the seller id, under extras-seller-id. That
 * key is also used by the edit-item request.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.sell.LogisticMethodListFragment;
import com.dranotra.ui.request.Request;

public class LogisticListFragmentRequest extends Request {

    public LogisticListFragmentRequest(String sellerId) {
        super(LogisticMethodListFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("extras-seller-id", sellerId);
        setExtras(bundle);
    }
}
