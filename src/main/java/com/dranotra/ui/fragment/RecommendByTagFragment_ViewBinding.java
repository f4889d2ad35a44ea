/*
 * Binds RecommendByTagFragment's grid and pull-to-refresh fields to views found by id in the given
 * layout. unbind nulls both fields and throws if it is called a second time.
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

public class RecommendByTagFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. Null means the bindings were already cleared.
   */
  private RecommendByTagFragment target;

  @UiThread
  public RecommendByTagFragment_ViewBinding(RecommendByTagFragment target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mRecommendGridView = Utils.findRequiredViewAsType(source, R.id.recommend_page_gridview, "field 'mRecommendGridView'", HeaderGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendByTagFragment target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.mRecommendGridView = null;
  }
}
