/*
 * Binds SellerHistoryListFragment's pull-to-refresh layout and recycler view to views found by id,
 * failing if either view is missing or has the wrong type, and clears both fields on unbind.
 */
package com.dranotra.ui.fragment.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.PullToRefreshLayout;

public class SellerHistoryListFragment_ViewBinding implements Unbinder {
  private SellerHistoryListFragment target;

  @UiThread
  public SellerHistoryListFragment_ViewBinding(SellerHistoryListFragment target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerHistoryListFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
