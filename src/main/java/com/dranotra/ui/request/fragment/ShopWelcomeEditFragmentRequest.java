/*
 * Builds a request for ShopWelcomeEditFragment that passes the current welcome text under the
 * fragment's own PARAM_WELCOME_MESSAGE key constant.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopWelcomeEditFragment;
import com.dranotra.ui.request.Request;

public class ShopWelcomeEditFragmentRequest extends Request {
    public ShopWelcomeEditFragmentRequest(String welcome) {
        super(ShopWelcomeEditFragment.class);
        Bundle b = new Bundle();
        b.putString(ShopWelcomeEditFragment.PARAM_WELCOME_MESSAGE, welcome);
        setExtras(b);
    }
}
