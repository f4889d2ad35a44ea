/*
 * Same holder as FragmentHolderActivity, but it inflates the no-action-bar layout instead of the
 * default holder layout.
 */
package com.dranotra.ui.base;

import com.dranotra.R;

public class NoActionBarFragmentHolderActivity extends FragmentHolderActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fragment_noactionbar_holder;
    }
}
