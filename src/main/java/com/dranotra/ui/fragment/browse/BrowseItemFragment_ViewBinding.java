/*
 * Generated binder that fills the two view fields of BrowseItemFragment from an inflated layout
 * and clears them on unbind. Each lookup by id also checks the view's type, and ButterKnife throws
 * if a required view is absent.
 */
package com.dranotra.ui.fragment.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.PullToRefreshLayout;

public class BrowseItemFragment_ViewBinding implements Unbinder {
  private BrowseItemFragment target;

  @UiThread
  public BrowseItemFragment_ViewBinding(BrowseItemFragment target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseItemFragment target = this.target;
    // Unbinding is one-shot: target is nulled below, so a second call reaches this throw rather
    // than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
