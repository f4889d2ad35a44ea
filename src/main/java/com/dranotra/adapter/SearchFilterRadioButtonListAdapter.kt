/*
 * Shows one radio row per filter entry, and all rows share one click listener. That listener keeps
 * a single choice by setting selected only on rows whose value equals the clicked value. An empty
 * list is ignored and leaves the current rows; any other list replaces them.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.SearchFilterRadioButtonItemModel_
import com.dranotra.ui.model.FilterViewModel

open class SearchFilterRadioButtonListAdapter : BaseEpoxyAdapter() {
    // Selects only the radio item whose value matches the clicked one
    private val mOnRadioClickListener: (FilterViewModel<*>) -> Unit = { checkedData ->
        models.forEach { model ->
            if (model is SearchFilterRadioButtonItemModel_) {
                // Equality is by value, so two entries with equal values would both end up
                // checked.
                val isChecked = checkedData.value == model.data()?.value
                model.data()?.selected = isChecked
                // Every radio model is notified, not only the clicked one, so previously checked
                // rows redraw as unchecked.
                notifyModelChanged(model)
            }
        }
    }

    fun setDataList(dataList: List<FilterViewModel<*>>) {
        if (dataList.isEmpty()) {
            return
        }
        clearItemList()
        addModels(
            dataList.mapNotNull {
                SearchFilterRadioButtonItemModel_()
                    .data(it)
                    .onRadioClickListener(mOnRadioClickListener)
            }
        )
    }

    override fun clearItemList() {
        removeAllModels()
    }
}
