/*
 * Adds a filter tab model above the stuff cards of the inherited adapter, and clearing works
 * relative to that filter model. Call init before adding cards so the filter sits first.
 * filterClickListener is read in init, so set it beforehand.
 */
package com.dranotra.adapter

import android.content.Context
import android.view.View

import com.dranotra.adapter.epoxymodel.MarketFilterModel_
import com.dranotra.ui.widget.TabToggleView

class SubCategoryViewAdapter(context: Context) : StuffCardAdapter(context) {

    private val mFilterModel = MarketFilterModel_()

    var filterClickListener: ((view: View, dataSetPosition: Int) -> Unit)? = null

    fun init(filterDataSet: List<TabToggleView.TabItem>) {
        addModel(mFilterModel
                .dataSet(filterDataSet)
                .tabClickListener(filterClickListener)
        )
    }

    override fun clearItemList() = removeAllAfterModel(mFilterModel)

}
