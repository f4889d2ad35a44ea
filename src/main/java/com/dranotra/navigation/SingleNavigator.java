/*
 * Keeps one intent, replacing it on each addPath, and starts it for a result with the code set
 * through requestCode.
 */
package com.dranotra.navigation;

import android.content.Intent;

public class SingleNavigator extends Navigator<SingleNavigator> {
    private Intent mIntent;
    /**
     * Stays -1 unless set; a negative code makes startActivityForResult return no result, like a
     * plain start.
     */
    private int mRequestCode = -1;

    SingleNavigator(SsNavigation parent) {
        super(parent);
    }

    @Override
    public void navigate() {
        this.getActivity().startActivityForResult(mIntent, mRequestCode);
    }

    @Override
    public void addPath(Intent intent) {
        mIntent = intent;
    }

    public SingleNavigator requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }
}
