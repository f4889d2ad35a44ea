/*
 * Shows the points that a checkout earns in one text view. The text is written only when the total
 * is set, so a null total leaves the text as it is.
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

@EpoxyModelClass(layout = R.layout.row_checkout_earned_point)
abstract class CheckoutEarnedPointModel : EpoxyModelWithHolder<CheckoutEarnedPointModel.ViewHolder>() {
    @EpoxyAttribute @JvmField protected var totalEarnedPoint: Int? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        totalEarnedPoint?.let {
            // The count selects the plural form of point_user under the current locale. The same
            // count, formatted by toDecimalFormat, is passed as the format argument.
            holder.textViewEarnedPoint.text = holder.textViewEarnedPoint.resources
                    .getQuantityString(R.plurals.point_user, it, it.toDecimalFormat())
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewEarnedPoint) lateinit var textViewEarnedPoint: TextView
    }
}
