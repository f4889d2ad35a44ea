/*
 * Opens FindPeopleFragment in the default holder activity with the default theme and no arguments.
 */
package com.dranotra.ui.request.fragment;

import com.dranotra.ui.fragment.FindPeopleFragment;
import com.dranotra.ui.request.Request;

public class FindPeopleFragmentRequest extends Request{

    public FindPeopleFragmentRequest() {
        super(FindPeopleFragment.class);
    }
}
