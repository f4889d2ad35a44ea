/*
 * Opens RecommendByTagFragment with one recommendation page model stored directly as a Parcelable
 * under a key prefixed with the fragment's class name.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.RecommendByTagFragment;
import com.dranotra.ui.model.RecommendPageModel;
import com.dranotra.ui.request.Request;

public class RecommendByTagFragmentRequest extends Request {

    public RecommendByTagFragmentRequest(RecommendPageModel recommendPage) {
        super(RecommendByTagFragment.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dranotra.ui.fragment.RecommendByTagFragment:recommend_page", recommendPage);
        setExtras(bundle);
    }
}
