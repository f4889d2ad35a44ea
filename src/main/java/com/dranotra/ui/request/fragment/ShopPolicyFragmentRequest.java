/*
 * Builds a request that opens ShopPolicyFragment with the shop in its extras, keyed by ShopModel's
 * fully qualified class name.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopPolicyFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.Request;

public class ShopPolicyFragmentRequest extends Request {
    public ShopPolicyFragmentRequest(ShopModel shop) {
        super(ShopPolicyFragment.class);
        Bundle b = new Bundle();
        b.putParcelable(ShopModel.class.getName(), shop);
        setExtras(b);

    }
}
