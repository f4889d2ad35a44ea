/*
 * Builds a request that opens SettingInstagramFragment with no extras, soft-input mode or
 * action-bar change.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.SettingInstagramFragment;
import com.dranotra.ui.request.Request;

public class SettingInstagramFragmentRequest extends Request {
    public SettingInstagramFragmentRequest() {
        super(SettingInstagramFragment.class);
    }
}
