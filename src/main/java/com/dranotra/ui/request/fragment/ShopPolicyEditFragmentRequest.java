/*
 * Builds a request that opens ShopPolicyEditFragment with the shop in its extras, keyed by
 * ShopModel's fully qualified class name.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopPolicyEditFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.Request;

public class ShopPolicyEditFragmentRequest extends Request {
    public ShopPolicyEditFragmentRequest(ShopModel shop) {
        super(ShopPolicyEditFragment.class);
        Bundle b = new Bundle();
        b.putParcelable(ShopModel.class.getName(), shop);
        setExtras(b);
    }

}
