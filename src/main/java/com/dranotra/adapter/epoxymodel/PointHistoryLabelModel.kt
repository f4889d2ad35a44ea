/*
 * Declares an Epoxy row model for the point-history label layout; its holder binds no views and
 * the model sets no data, so the layout shows unchanged.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_point_history_label)
abstract class PointHistoryLabelModel : EpoxyModelWithHolder<PointHistoryLabelModel.ViewHolder>() {
    inner class ViewHolder : EpoxyHolder() {
        override fun bindView(itemView: View?) {
        }
    }
}
