/*
 * Opens BrowseDetailFragment in the holder without an action bar. Each constructor fills exactly
 * one key: the whole RecommendModel as a Parcelable, or only its id.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.browse.BrowseDetailFragment;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.request.Request;

public class BrowseDetailFragmentRequest extends Request {

    public BrowseDetailFragmentRequest(RecommendModel recommend) {
        super(BrowseDetailFragment.class);
        setNoActionbar(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dranotra.ui.fragment.browse.BrowseDetailFragment:recommend", recommend);
        setExtras(bundle);
    }

    /**
     * The id goes under Request.GCM_TARGET inside the fragment bundle, so the recommend key is
     * absent.
     */
    public BrowseDetailFragmentRequest(String id) {
        super(BrowseDetailFragment.class);
        setNoActionbar(true);
        Bundle bundle = new Bundle();
        bundle.putString(Request.GCM_TARGET, id);
        setExtras(bundle);
    }
}
