package com.dranotra.ui.widget.fd;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dranotra.ui.fragment.Login2Fragment;
import com.dranotra.util.PreferencesHelper;

/**
 * Chooses what a tab shows: its own fragment when a user is stored (signed in), the login prompt
 * otherwise.
 */
public class AuthenProvider {

    private final PreferencesHelper mPreferencesHelper;
    private final Class<? extends Fragment> mFragmentClass;

    public AuthenProvider(PreferencesHelper preferencesHelper, Class<? extends Fragment> fragmentClass) {
        mPreferencesHelper = preferencesHelper;
        mFragmentClass = fragmentClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return TextUtils.isEmpty(mPreferencesHelper.getUserId()) ? Login2Fragment.class : mFragmentClass;
    }
}
