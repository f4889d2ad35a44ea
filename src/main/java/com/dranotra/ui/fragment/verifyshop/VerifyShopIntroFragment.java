/*
 * Shows the verification introduction and logs a view event. On submit it opens the verification
 * form for a result, using request code 1.
 */
package com.dranotra.ui.fragment.verifyshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.request.fragment.VerifyShopFragmentRequest;

public class VerifyShopIntroFragment extends BaseFragment {

    private static final int REQUEST_CODE_VERIFY = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verifyshop_intro, container, false);
        ButterKnife.bind(this, view);

        SSAnalytics.getInstance(getContext()).viewVerifyInfo();

        return view;
    }

    @OnClick(R.id.verify_submit_button)
    public void onSubmitClick() {
        navigateTo(new VerifyShopFragmentRequest(), REQUEST_CODE_VERIFY);
    }

    /**
     * Only an OK return for request code 1 is relayed: the form's data intent becomes this
     * screen's result unchanged and the screen finishes. Any other result leaves the intro open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_VERIFY == requestCode) {
            setResult(Activity.RESULT_OK, data);
            finishActivity();
        }
    }
}
