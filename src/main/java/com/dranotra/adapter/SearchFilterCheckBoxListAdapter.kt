/*
 * Shows one check box row per filter entry. An empty list is ignored and leaves the current rows,
 * while any other list replaces them.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.SearchFilterCheckBoxItemModel_
import com.dranotra.ui.model.FilterViewModel

class SearchFilterCheckBoxListAdapter : BaseEpoxyAdapter() {
    fun setDataList(dataList: List<FilterViewModel<*>>) {
        if (dataList.isEmpty()) {
            return
        }
        clearItemList()
        addModels(
            dataList.mapNotNull {
                SearchFilterCheckBoxItemModel_().data(it)
            }
        )
    }

    override fun clearItemList() {
        removeAllModels()
    }
}
