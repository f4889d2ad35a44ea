/*
 * Ties one activity to one navigator: the static factories create a holder and pick a single or
 * chain navigator, whose build leads back here for navigate. Choosing single or chain again
 * replaces the navigator held. navigate needs one to have been chosen first.
 */
package com.dranotra.navigation;

import android.app.Activity;

public class SsNavigation {
    private Activity mContext;
    private Navigator mNavigator;

    private SsNavigation(Activity context) {
        this.mContext = context;
    }

    public static SingleNavigator create(Activity activity) {
        return new SsNavigation(activity).single();
    }

    public static ChainNavigator chain(Activity activity) {
        return new SsNavigation(activity).chain();
    }

    Activity getActivity() {
        return mContext;
    }

    public SingleNavigator single() {
        mNavigator = new SingleNavigator(this);
        return (SingleNavigator) mNavigator;
    }

    public ChainNavigator chain() {
        mNavigator = new ChainNavigator(this);
        return (ChainNavigator) mNavigator;
    }

    public void navigate() {
        mNavigator.navigate();
    }
}
