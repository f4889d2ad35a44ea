/*
 * Builds a request that opens GuaranteeStuffFragment with a target string in its extras.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.guarantee.GuaranteeStuffFragment;
import com.dranotra.ui.request.Request;

public class StuffDetailFragmentRequest extends Request {
    public StuffDetailFragmentRequest(String target) {
        super(GuaranteeStuffFragment.class);
        Bundle b = new Bundle();
        // The key is Request's fully qualified class name followed by ':target'.
        b.putString(Request.class.getName() + ":target", target);
        setExtras(b);
    }
}
