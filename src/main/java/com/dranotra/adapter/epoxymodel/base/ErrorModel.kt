/*
 * Epoxy model for the row_epoxy_error layout whose holder binds nothing. getSpanSize returns
 * totalSpanCount, so in a grid the row fills the whole width.
 */
package com.dranotra.adapter.epoxymodel.base

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_epoxy_error)
abstract class ErrorModel : EpoxyModelWithHolder<ErrorModel.ViewHolder>() {

    inner class ViewHolder : EpoxyHolder() {

        override fun bindView(itemView: View?) {}
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
