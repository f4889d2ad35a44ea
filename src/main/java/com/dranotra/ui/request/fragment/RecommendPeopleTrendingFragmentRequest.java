/*
 * Opens RecommendPeopleTrendingFragment in the default holder activity with the default theme and
 * no arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.RecommendPeopleTrendingFragment;
import com.dranotra.ui.request.Request;

public class RecommendPeopleTrendingFragmentRequest extends Request{

    public RecommendPeopleTrendingFragmentRequest() {
        super(RecommendPeopleTrendingFragment.class);
    }
}
