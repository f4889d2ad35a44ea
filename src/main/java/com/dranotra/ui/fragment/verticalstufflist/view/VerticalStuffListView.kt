/*
 * Callbacks the presenter uses to report loaded pages, empty and failed loads, the saved state of
 * a stuff id, and an invalid session.
 */
package com.dranotra.ui.fragment.verticalstufflist.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.MarketStuffModel

interface VerticalStuffListView : BaseView {
    fun setStuffList(stuffList: List<MarketStuffModel>)

    fun appendStuffList(stuffList: List<MarketStuffModel>)

    fun emptyLoadStuffList()

    fun errorLoadStuffList()

    fun saveStuff(stuffId: String)

    fun unSaveStuff(stuffId: String)

    fun sessionInvalidRequest()
}
