/*
 * Builds a request that opens SettingNotificationFragment with no extras, soft-input mode or
 * action-bar change.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.SettingNotificationFragment;
import com.dranotra.ui.request.Request;

public class SettingNotificationFragmentRequest extends Request {
    public SettingNotificationFragmentRequest() {
        super(SettingNotificationFragment.class);
    }
}
