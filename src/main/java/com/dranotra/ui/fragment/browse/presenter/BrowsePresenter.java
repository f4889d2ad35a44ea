/*
 * Declares the actions a browse screen's presenter answers: loading new brands, articles and
 * recommended styles, and navigating to a recommendation's detail or to each see-all list.
 */
package com.dranotra.ui.fragment.browse.presenter;

import com.dranotra.ui.base.BasePresenter;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.RecommendModel;

public interface BrowsePresenter<V extends BaseView> extends BasePresenter<V> {

	void onLoadNewBrand();

	void onLoadArticle();

	void onLoadRecommendStyle();

	void onNavigateToRecommendDetail(RecommendModel model);

	void onNavigateToSeeAllNewBrand();

	void onNavigateToSeeAllArticle();

	void onNavigateToSeeAllRecommendStyle();
}
