/*
 * Builds a request that opens SettingShippingFragment from the shipping package, with no extras or
 * options.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.shipping.SettingShippingFragment;
import com.dranotra.ui.request.Request;

public class SettingShippingFragmentRequest extends Request {
    public SettingShippingFragmentRequest() {
        super(SettingShippingFragment.class);
    }
}
