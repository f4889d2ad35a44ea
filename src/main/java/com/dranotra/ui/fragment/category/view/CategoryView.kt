/*
 * Declares the callbacks a stuff-listing screen receives: replacing or appending a page of items,
 * the empty, loading and error states, an invalid session, wishlist toggles by item id, and
 * closing the view.
 */
package com.dranotra.ui.fragment.category.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.MarketStuffModel

interface CategoryView : BaseView {
    fun appendStuffList(list: List<MarketStuffModel>)

    fun setStuffList(list: List<MarketStuffModel>)

    fun emptyStuff()

    fun showLoadingStuffList()

    fun hideLoading()

    fun errorLoadStuff()

    fun sessionInvalidRequest()

    fun wish(stuffId: String)

    fun unwish(stuffId: String)

    fun finishedView(isStuffUpdate: Boolean)
}
