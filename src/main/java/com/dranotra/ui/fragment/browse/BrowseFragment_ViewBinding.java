/*
 * Binds six BrowseFragment views by id, cast to each field's type, and sets click listeners on
 * three title views that forward to the fragment's see-all handlers. DebouncingOnClickListener
 * drops clicks that come too soon after an earlier one. Each clicked view is kept in a field so
 * unbind can remove its listener. unbind nulls the fragment's fields, detaches the three listeners
 * and throws if called a second time.
 */
package com.dranotra.ui.fragment.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranotra.R;
import com.dranotra.ui.widget.ExpandableHeightGridView;
import com.dranotra.ui.widget.MultipleStateLayout;

public class BrowseFragment_ViewBinding implements Unbinder {
  private BrowseFragment target;

  /**
   * Kept only so unbind can take the listener off this view.
   */
  private View view2131296367;

  private View view2131296363;

  private View view2131297204;

  @UiThread
  public BrowseFragment_ViewBinding(final BrowseFragment target, View source) {
    this.target = target;

    View view;
    target.mRecommendStyleLayout = Utils.findRequiredViewAsType(source, R.id.browse_recommend_style_layout, "field 'mRecommendStyleLayout'", MultipleStateLayout.class);
    target.mArticleLayout = Utils.findRequiredViewAsType(source, R.id.browse_article_layout, "field 'mArticleLayout'", MultipleStateLayout.class);
    target.mRecommendStyleGridView = Utils.findRequiredViewAsType(source, R.id.browse_recommend_style, "field 'mRecommendStyleGridView'", ExpandableHeightGridView.class);
    target.mArticleGridView = Utils.findRequiredViewAsType(source, R.id.browse_article, "field 'mArticleGridView'", ExpandableHeightGridView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.browseScrollView, "field 'mScrollView'", ScrollView.class);
    target.mNewBrandRecyclerView = Utils.findRequiredViewAsType(source, R.id.newBrandRecyclerView, "field 'mNewBrandRecyclerView'", RecyclerView.class);
    // Fails when the id is missing. The quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.browse_recommend_style_title, "method 'onClickSeeAllRecommendStyle'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeeAllRecommendStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_article_title, "method 'onClickSeeAllArticle'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeeAllArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeAllNewBrandTextView, "method 'onClickSeeAllNewBrands'");
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeeAllNewBrands();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseFragment target = this.target;
    // A second unbind fails here instead of hitting null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendStyleLayout = null;
    target.mArticleLayout = null;
    target.mRecommendStyleGridView = null;
    target.mArticleGridView = null;
    target.mScrollView = null;
    target.mNewBrandRecyclerView = null;

    // Removing each listener drops its reference to the fragment.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
  }
}
