/*
 * Binds SellerHistoryFragment's toolbar, tab layout and pager fields to views found by id in the
 * inflated layout, and clears them on unbind. findRequiredViewAsType fails if a view is missing or
 * has another type, so the layout must contain all three views.
 */
package com.dranotra.ui.fragment.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class SellerHistoryFragment_ViewBinding implements Unbinder {
  private SellerHistoryFragment target;

  @UiThread
  public SellerHistoryFragment_ViewBinding(SellerHistoryFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.dranotra.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dranotra.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerHistoryFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
