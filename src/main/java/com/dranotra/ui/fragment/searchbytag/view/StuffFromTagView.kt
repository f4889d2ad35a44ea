/*
 * View callbacks the tag-search presenter drives: replace or append results, and toggle the empty
 * view.
 */
package com.dranotra.ui.fragment.searchbytag.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.StuffModel

interface StuffFromTagView : BaseView {
    fun setStuffList(stuffList: List<StuffModel>?)
    fun appendStuffList(stuffList: List<StuffModel>?)

    fun showEmptyView()
    fun hideEmptyView()

}
