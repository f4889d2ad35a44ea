/*
 * Opens FacebookPageFragment in the dialog holder, which always uses the default dialog theme, and
 * passes no arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.FacebookPageFragment;
import com.dranotra.ui.request.Request;

public class FacebookPageFragmentRequest extends Request {
    public FacebookPageFragmentRequest() {
        super(FacebookPageFragment.class);
        setDialogActivity(true);
    }
}
