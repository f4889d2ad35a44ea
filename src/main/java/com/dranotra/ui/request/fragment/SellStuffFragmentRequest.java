/*
 * Builds a request that opens SellStuffFragment with no extras or display options.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.SellStuffFragment;
import com.dranotra.ui.request.Request;

public class SellStuffFragmentRequest extends Request {
    public SellStuffFragmentRequest() {
        super(SellStuffFragment.class);
    }
}
