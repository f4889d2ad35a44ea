package com.dranotra.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * PullToRefreshLayout around a CoordinatorLayout. The plain layout asks only its direct child (the
 * CoordinatorLayout, which never scrolls itself) whether it can scroll up, so it would start a
 * refresh from anywhere in the list. This one starts a refresh only when the app bar is fully
 * expanded and the scrolling list inside is at its top.
 */
public class CoordinatorPullToRefreshLayout extends PullToRefreshLayout
        implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout mAppBarLayout;
    private boolean mAppBarExpanded = true;

    public CoordinatorPullToRefreshLayout(Context context) {
        super(context);
    }

    public CoordinatorPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAppBarLayout = (AppBarLayout) findDescendant(this, AppBarLayout.class);
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
            mAppBarLayout = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mAppBarExpanded = verticalOffset == 0;
    }

    @Override
    public boolean canChildScrollUp() {
        if (!mAppBarExpanded) {
            return true;
        }
        View scrollingView = findDescendant(this, ScrollingView.class);
        if (scrollingView != null && scrollingView.canScrollVertically(-1)) {
            return true;
        }
        return super.canChildScrollUp();
    }

    private static View findDescendant(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findDescendant((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
