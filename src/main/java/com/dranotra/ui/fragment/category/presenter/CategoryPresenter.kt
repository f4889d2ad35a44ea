/*
 * Declares the presenter actions for a category: wish toggling, filter selection, first and later
 * stuff loading, and back navigation.
 */
package com.dranotra.ui.fragment.category.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface CategoryPresenter<V : BaseView> : BasePresenter<V> {

    fun onWishToggle(stuffId: String, isWish: Boolean)

    fun onFilterClick(position: Int)

    fun loadMoreStuffByFilter(page: Int)

    fun loadStuff()

    fun onBackPressed()
}
