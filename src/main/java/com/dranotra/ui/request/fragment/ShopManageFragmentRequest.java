/*
 * Builds a request for ShopManageFragment that carries the shop plus a count of items being sold,
 * keyed by the fragment's own PARAM_SELLING_AMOUNT constant.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopManageFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.Request;

public class ShopManageFragmentRequest extends Request {
    public ShopManageFragmentRequest(ShopModel shop, int numberSelling) {
        super(ShopManageFragment.class);
        Bundle b = new Bundle();
        b.putParcelable(ShopModel.class.getName(), shop);
        // Reuses the key constant declared on the fragment class rather than a literal.
        b.putInt(ShopManageFragment.PARAM_SELLING_AMOUNT, numberSelling);
        setExtras(b);
    }
}
