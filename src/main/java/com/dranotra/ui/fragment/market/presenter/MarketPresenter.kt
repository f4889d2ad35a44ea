/*
 * Contract for the market screen presenter: it reports the current main category, toggles wishes,
 * switches filter tabs and loads the carousel, paged stuff, main categories, sub-categories and
 * sale promotions.
 */
package com.dranotra.ui.fragment.market.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface MarketPresenter<V : BaseView> : BasePresenter<V> {
    fun getCurrentMainCategory(): String?

    fun onWishToggle(stuffId: String, isWish: Boolean)
    fun onFilterClick(position: Int)

    fun loadRecommendCarousel(categoryName: String?)
    fun loadMoreStuffByFilter(page: Int)
    fun loadMainCategoryList()
    fun loadSubCategoryList(categoryName: String?)
    fun loadSalePromotionList(categoryName: String?)
}
