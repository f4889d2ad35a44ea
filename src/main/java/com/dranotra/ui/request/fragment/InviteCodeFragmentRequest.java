/*
 * Opens InviteCodeFragment in the dialog holder, so only the default dialog theme applies.
 */
package com.dranotra.ui.request.fragment;

import android.view.WindowManager;

import com.dranotra.ui.fragment.InviteCodeFragment;
import com.dranotra.ui.request.Request;

public class InviteCodeFragmentRequest extends Request {

    public InviteCodeFragmentRequest() {
        super(InviteCodeFragment.class);
        setDialogActivity(true);
        // Two separate soft-input entries are passed: resize the window and keep the keyboard
        // hidden at first.
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN});
    }
}
