/*
 * Opens LoginWithEmailFragment in the default holder activity with no arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.LoginWithEmailFragment;
import com.dranotra.ui.request.Request;

public class LoginWithEmailFragmentRequest extends Request {
    public LoginWithEmailFragmentRequest() {
        super(LoginWithEmailFragment.class);
    }
}
