/*
 * Looks up the four views BrowseDetailFragment marks with @BindView by id in the inflated layout
 * and stores them, cast to each field's type, in its fields. unbind nulls those fields and forgets
 * the target, so a second unbind throws.
 */
package com.dranotra.ui.fragment.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranotra.R;

public class BrowseDetailFragment_ViewBinding implements Unbinder {
  private BrowseDetailFragment target;

  @UiThread
  public BrowseDetailFragment_ViewBinding(BrowseDetailFragment target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type. The quoted text names the field
    // in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.browser_detail_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewCover = Utils.findRequiredViewAsType(source, R.id.browser_detail_cover, "field 'mImageViewCover'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.browser_detail_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.browser_detail_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseDetailFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageViewCover = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
