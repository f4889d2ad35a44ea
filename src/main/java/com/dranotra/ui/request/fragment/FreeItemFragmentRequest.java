/*
 * Opens FreeItemFragment in the default holder activity with no arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.FreeItemFragment;
import com.dranotra.ui.request.Request;

public class FreeItemFragmentRequest extends Request {
    public FreeItemFragmentRequest() {
        super(FreeItemFragment.class);
    }
}
