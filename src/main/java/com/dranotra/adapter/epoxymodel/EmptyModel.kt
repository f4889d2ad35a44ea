/*
 * Adds a layout-only placeholder row that holds no data and binds no views.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_empty)
abstract class EmptyModel : EpoxyModelWithHolder<EmptyModel.ViewHolder>() {

    /**
     * Returning the whole span count makes the row fill a full line in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    inner class ViewHolder : EpoxyHolder() {

        override fun bindView(itemView: View?) {
        }
    }
}
