/*
 * Builds requests for the shop verification flow, choosing either the intro fragment or the
 * verification form depending on whether a shop is supplied.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.verifyshop.VerifyShopFragment;
import com.dranotra.ui.fragment.verifyshop.VerifyShopIntroFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.request.Request;

public class VerifyShopFragmentRequest extends Request {

    public VerifyShopFragmentRequest() {
        super(VerifyShopFragment.class);
    }

    /**
     * Java calls Request's no-argument constructor implicitly here, so the fragment class is
     * chosen afterwards through setFragmentName.
     */
    public VerifyShopFragmentRequest(ShopModel shop) {
        // If user already had shop then go VerifyShopFragment, else VerifyShopIntroFragment
        if (shop == null) {
            // When no shop is given, no extras are set.
            setFragmentName(VerifyShopIntroFragment.class);
        } else {
            setFragmentName(VerifyShopFragment.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(ShopModel.class.getName(), shop);
            setExtras(bundle);
        }
    }
}
