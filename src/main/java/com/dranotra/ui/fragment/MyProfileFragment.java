/*
 * Shows the profile through a login-aware dispatcher. On each resume, and on each LOGIN_SUCCESS UI
 * event, FragmentDispatcher is given an AuthenProvider built from PreferencesHelper and
 * ProfileFragment. The dispatcher then applies its result into R.id.fragment_content inside this
 * fragment.
 */
package com.dranotra.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotra.R;
import com.dranotra.event.SsUiEvent;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.fragment.profile.ProfileFragment;
import com.dranotra.ui.widget.fd.AuthenProvider;
import com.dranotra.ui.widget.fd.FragmentDispatcher;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

public class MyProfileFragment extends BaseFragment {

    public static final String TAG = "com.dranotra.activity.fragment.MyProfileFragment";

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The container layout supplies R.id.fragment_content, the id that applyFragment targets.
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume, so the dispatcher evaluates the current PreferencesHelper
        // state each time the screen returns.
        applyFragment();
    }

    private void applyFragment() {
        FragmentDispatcher.BUILDER.create(new AuthenProvider(PreferencesHelper.getInstance(getContext()),
                ProfileFragment.class))
                .container(R.id.fragment_content)
                .apply(this);
    }

    @Subscribe
    public void onLoginCallBack(SsUiEvent event) {
        switch (event.getType()) {
            case LOGIN_SUCCESS:
                applyFragment();
                break;
            default:
                break;
        }
    }
}
