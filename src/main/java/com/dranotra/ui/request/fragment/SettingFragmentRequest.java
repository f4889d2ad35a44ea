/*
 * Builds a request that opens NewSettingFragment from the settings page package, with no extras or
 * options.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.setting.settingpage.view.NewSettingFragment;
import com.dranotra.ui.request.Request;

public class SettingFragmentRequest extends Request {
    public SettingFragmentRequest() {
        super(NewSettingFragment.class);
    }
}
