/*
 * Presenter contract for searching stuff by tag, with optional price, category and filter limits:
 * one call loads the first results and another loads further pages.
 */
package com.dranotra.ui.fragment.searchbytag.presenter

import android.os.Bundle
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.FilterModel

interface StuffFromTagPresenter<V : BaseView> : BasePresenter<V> {
    fun initData(savedInstanceState: Bundle?)

    fun loadStuffByFilter(
        searchTag: String,
        priceRange: List<String>?,
        mainCategory: List<String>?,
        filterModel: FilterModel?
    )

    /**
     * Page defaults to 0 when callers omit it.
     */
    fun loadMoreStuffByFilter(
        page: Int = 0,
        searchTag: String,
        priceRange: List<String>?,
        mainCategory: List<String>?,
        filterModel: FilterModel?
    )

}
