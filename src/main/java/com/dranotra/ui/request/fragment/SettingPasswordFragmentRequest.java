/*
 * Builds a request that opens SettingPasswordFragment with no extras, soft-input mode or
 * action-bar change.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.SettingPasswordFragment;
import com.dranotra.ui.request.Request;

public class SettingPasswordFragmentRequest extends Request {
    public SettingPasswordFragmentRequest() {
        super(SettingPasswordFragment.class);
    }
}
