/*
 * Builds a request that opens ShopPromoteFragment with no extras or display options.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.shop.ShopPromoteFragment;
import com.dranotra.ui.request.Request;

public class ShopPromoteFragmentRequest extends Request {
    public ShopPromoteFragmentRequest() {
        super(ShopPromoteFragment.class);
    }
}
