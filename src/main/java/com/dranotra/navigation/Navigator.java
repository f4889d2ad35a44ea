/*
 * Fluent base for building navigation: each destination method turns a fragment request into an
 * intent for the parent's activity and hands it to addPath, which subclasses either queue or keep.
 * Child is the concrete subclass type, so chained calls keep returning it. build returns the
 * parent SsNavigation so its navigate can be called.
 */
package com.dranotra.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dranotra.ui.HomePageType;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.HomeFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;

public abstract class Navigator<Child> {
    private SsNavigation mParent;
    private Activity mActivity;

    Navigator(SsNavigation parent) {
        this.mParent = parent;
        this.mActivity = parent.getActivity();
    }

    protected Activity getActivity() {
        return mActivity;
    }

    abstract void navigate();

    protected abstract void addPath(Intent intent);

    public SsNavigation build() {
        return mParent;
    }

    /**
     * Defaults to the market home page.
     */
    public Child home() {
        return home(HomePageType.MARKET);
    }

    public Child home(HomePageType pageType) {
        addPath(new HomeFragmentRequest(pageType).buildIntent(mActivity));
        return (Child) this;
    }

    public Child stuff(String stuffId) {
        addPath(new StuffDetailFragmentRequest(stuffId).buildIntent(mActivity));
        return (Child) this;
    }

    /**
     * Only the model's id is passed on, the same as the string overload.
     */
    public Child stuff(StuffModel stuffModel) {
        addPath(new StuffDetailFragmentRequest(stuffModel.getId()).buildIntent(mActivity));
        return (Child) this;
    }
}
