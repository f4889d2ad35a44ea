/*
 * Builds a request for ShopWelcomeFragment that passes the welcome text under that fragment's own
 * PARAM_WELCOME_MESSAGE key constant.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.shop.ShopWelcomeFragment;
import com.dranotra.ui.request.Request;

public class ShopWelcomeFragmentRequest extends Request {
    public ShopWelcomeFragmentRequest(String welcome) {
        super(ShopWelcomeFragment.class);
        Bundle b = new Bundle();
        b.putString(ShopWelcomeFragment.PARAM_WELCOME_MESSAGE, welcome);
        setExtras(b);
    }
}
