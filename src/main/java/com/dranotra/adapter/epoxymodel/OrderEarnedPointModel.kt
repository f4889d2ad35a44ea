/*
 * Shows how many points an order earned as one Epoxy row, and bind turns the count into a
 * plural-aware label.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.toDecimalFormat

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_order_earned_point)
abstract class OrderEarnedPointModel : EpoxyModelWithHolder<OrderEarnedPointModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var totalEarnedPoint: Int? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // A null count leaves the text view untouched. Otherwise the count picks the plural form
        // of point_user, and its formatted value fills the placeholder; in English, 1 selects the
        // "one" form and 1200 the "other" form.
        totalEarnedPoint?.let {
            holder.textViewEarnedPoint.text = holder.textViewEarnedPoint.resources.getQuantityString(R.plurals.point_user, it, it.toDecimalFormat())
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewEarnedPoint)
        lateinit var textViewEarnedPoint: TextView
    }
}
