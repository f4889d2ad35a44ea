/*
 * Declares what a vertical stuff list presenter offers: first-page loading, later-page loading and
 * toggling whether a stuff item is saved.
 */
package com.dranotra.ui.fragment.verticalstufflist.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface VerticalStuffListPresenter<V : BaseView> : BasePresenter<V> {
    fun initialStuff(pageName: String, stuffId: String?)

    fun loadMoreStuff(pageName: String, page: Int, stuffId: String?)

    fun onSaveButtonClick(stuffId: String, isSaved: Boolean)
}
