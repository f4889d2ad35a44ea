/*
 * Renders the point-history header row: bind writes the usable-point total from the point
 * attribute and an expiry notice for the end of the current year.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.toDecimalFormat
import java.util.Calendar

@EpoxyModelClass(layout = R.layout.row_point_history_header)
abstract class PointHistoryHeaderModel(private val mContext: Context)
    : EpoxyModelWithHolder<PointHistoryHeaderModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var point: Int = 0

    override fun bind(holder: ViewHolder) {
        // The year comes from the device's default time zone and locale, so the text is
        // day/month/year with a fixed 31/12 day and month.
        val day = Calendar.getInstance()
        val endDay = "31/12/" + day.get(Calendar.YEAR)

        val res = mContext.resources
        holder.textViewPointExpired.text = res.getString(R.string.point_expired, endDay)
        // point chooses the plural form and is also passed, formatted by toDecimalFormat, as the
        // format argument.
        holder.textViewUserPoint.text = res.getQuantityString(R.plurals.point_usable_dranotra_point, point, point.toDecimalFormat())
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewUserPoint)
        lateinit var textViewUserPoint: TextView
        @BindView(R.id.textViewPointExpired)
        lateinit var textViewPointExpired: TextView
    }
}
