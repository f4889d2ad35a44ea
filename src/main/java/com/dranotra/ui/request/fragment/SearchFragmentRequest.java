/*
 * Builds requests for SearchFragment; both constructors ask for the resize soft-input mode, and
 * one also passes a search type.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import com.dranotra.ui.fragment.SearchFragment;
import com.dranotra.ui.request.Request;

public class SearchFragmentRequest extends Request {
    public SearchFragmentRequest(String type) {
        super(SearchFragment.class);
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE});
        Bundle b = new Bundle();
        // Only this constructor supplies ':type'; the no-argument form leaves extras unset.
        b.putString(":type", type);
        setExtras(b);
    }

    public SearchFragmentRequest() {
        super(SearchFragment.class);
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE});
    }
}
