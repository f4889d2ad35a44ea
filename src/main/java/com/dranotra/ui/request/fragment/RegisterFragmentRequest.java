/*
 * Builds requests for RegisterFragment, either bare or prefilled with a user and a flag marking a
 * Facebook sign-up.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import com.dranotra.ui.fragment.RegisterFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.Request;

public class RegisterFragmentRequest extends Request {
    /**
     * The bare form sets neither a soft-input mode nor extras.
     */
    public RegisterFragmentRequest() {
        super(RegisterFragment.class);
    }

    public RegisterFragmentRequest(UserModel user, boolean isFacebookUser) {
        super(RegisterFragment.class);
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE});
        Bundle b = new Bundle();
        // The key is the model's fully qualified class name.
        b.putParcelable(UserModel.class.getName(), user);
        b.putBoolean("isFacebookUser", isFacebookUser);
        setExtras(b);
    }
}
