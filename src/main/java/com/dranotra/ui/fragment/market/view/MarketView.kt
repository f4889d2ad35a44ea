/*
 * Declares the callbacks a market screen's presenter uses to push categories, sub-categories,
 * recommendations, sale promotions and stuff lists into the screen. It also signals loading, empty
 * and failed stuff loads, wish state for a stuff id, and an invalid session.
 */
package com.dranotra.ui.fragment.market.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.RecommendModel
import com.dranotra.ui.model.SubCategoryModel

interface MarketView : BaseView {

    fun setCategoryList(categoryList: List<CategoryModel>)

    fun emptyStuff()

    fun setStuffList(stuffList: List<MarketStuffModel>)

    fun appendStuffList(stuffList: List<MarketStuffModel>)

    fun showLoadingStuffList()

    fun hideLoading()

    fun setRecommendList(recommendList: List<RecommendModel>)

    fun setSalePromotionList(salePromotionList: List<MarketStuffModel>)

    fun setSubCategoryList(categoryList: List<SubCategoryModel>)

    fun wish(stuffId: String)

    fun unwish(stuffId: String)

    fun errorLoadStuff()

    fun sessionInvalidRequest()

}
