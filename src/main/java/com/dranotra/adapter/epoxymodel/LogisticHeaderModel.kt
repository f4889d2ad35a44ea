/*
 * Epoxy model that inflates row_logistic_header as a fixed header row. Its holder binds nothing,
 * so the row shows only what the layout itself defines.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_logistic_header)
abstract class LogisticHeaderModel : EpoxyModelWithHolder<LogisticHeaderModel.ViewHolder>() {

    inner class ViewHolder : EpoxyHolder() {
        override fun bindView(itemView: View?) {
        }
    }
}
