/*
 * Opens RecommendPeopleFragment with a single recommendation type string under a key formed by
 * appending the field name to an activity class name.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.RecommendPeopleFragment;
import com.dranotra.ui.request.Request;

public class RecommendPeopleFragmentRequest extends Request{

    public RecommendPeopleFragmentRequest(String recommendType) {
        super(RecommendPeopleFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotra.activity.RecommendPeopleActivityrecommendType",recommendType);
        setExtras(bundle);
    }
}
