/*
 * Builds a request that opens SettingFacebookFragment with no extras, soft-input mode or
 * action-bar change.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.SettingFacebookFragment;
import com.dranotra.ui.request.Request;

public class SettingFacebookFragmentRequest extends Request {
    public SettingFacebookFragmentRequest() {
        super(SettingFacebookFragment.class);
    }
}
