/*
 * Opens HomeFragment in the holder without an action bar, optionally telling it which page to
 * show.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.HomePageType;
import com.dranotra.ui.fragment.HomeFragment;
import com.dranotra.ui.request.Request;

public class HomeFragmentRequest extends Request {

    public HomeFragmentRequest() {
        super(HomeFragment.class);
        setNoActionbar(true);
    }

    /**
     * The page type goes in as a Serializable under HomeFragment:page. The no-argument constructor
     * sets no bundle at all.
     */
    public HomeFragmentRequest(HomePageType pageType) {
        super(HomeFragment.class);
        setNoActionbar(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeFragment:page",pageType);
        setExtras(bundle);
    }
}
