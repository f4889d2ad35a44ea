/*
 * Connects ArticleListFragment's two view fields to views in the inflated layout and later
 * detaches them. The constructor looks up each view by id and type, and the field name is given
 * for the error message. unbind clears both fields and can run only once.
 */
package com.dranotra.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.HeaderGridView;
import com.dranotra.ui.widget.PullToRefreshLayout;

public class ArticleListFragment_ViewBinding implements Unbinder {
    private ArticleListFragment target;

    @UiThread
    public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
        this.target = target;

        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
        target.mArticleGridView = Utils.findRequiredViewAsType(source, R.id.article_gridview, "field 'mArticleGridView'", HeaderGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means that a second unbind fails the null check above.
        this.target = null;

        target.mPullToRefreshLayout = null;
        target.mArticleGridView = null;
    }
}
