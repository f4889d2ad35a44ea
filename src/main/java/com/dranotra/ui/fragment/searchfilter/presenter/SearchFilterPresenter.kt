/*
 * Declares the search filter presenter contract, which supplies labelled option lists for the
 * sorting, category, promotion and price range menus.
 */
package com.dranotra.ui.fragment.searchfilter.presenter

import android.os.Bundle
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.FilterViewModel
import com.dranotra.ui.model.PriceRangeModel
import com.dranotra.ui.model.SortModel

interface SearchFilterPresenter<V : BaseView> : BasePresenter<V> {

    fun getSortByMenu(): List<FilterViewModel<SortModel>>

    fun getCategoryMenu(): List<FilterViewModel<String>>

    fun getPromotionMenu(): List<FilterViewModel<String>>

    fun getPriceRangeMenu(): List<FilterViewModel<PriceRangeModel>>

    /**
     * Given a possibly null filter, returns the price range options with the filter's chosen
     * ranges marked selected.
     */
    fun getSelectedPriceRange(mFilter: FilterModel?): List<FilterViewModel<PriceRangeModel>>

    fun initData(savedInstanceState: Bundle?)

}
