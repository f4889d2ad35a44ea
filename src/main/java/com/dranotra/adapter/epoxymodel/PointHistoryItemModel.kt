/*
 * Renders one point-history entry: bind copies the PointHistoryModel's image, title, date and
 * point count into the holder's views, colors the point text, and sets a row click that reports
 * the entry's orderId to itemClickListener. unbind removes that click so a recycled view holds no
 * reference to this model's listener.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.model.PointHistoryModel

@EpoxyModelClass(layout = R.layout.row_point_history)
abstract class PointHistoryItemModel(private val mContext: Context)
    : EpoxyModelWithHolder<PointHistoryItemModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var pointHistory: PointHistoryModel? = null

    @EpoxyAttribute
    @JvmField
    protected var itemClickListener: ((String) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        // With a null pointHistory nothing is written, so the views keep whatever a previous bind
        // left.
        pointHistory?.let {
            holder.imageViewStuff.loadStuff(it.imagePath, R.dimen.shop_logo_size)
            holder.textViewOrderId.text = mContext.getString(R.string.point_history_order, it.title)
            holder.textViewCreatedDate.text = it.createdDate
            holder.textViewPoint.text = mContext.resources.getQuantityString(R.plurals.point_user, it.point, it.point.toDecimalFormat())
            // pointLabelColor is passed to ContextCompat.getColor as a color resource id, not as a
            // color value.
            holder.textViewPoint.setTextColor(ContextCompat.getColor(mContext, it.pointLabelColor))
            val orderId = it.orderId
            // itemClickListener is read when the click happens; if it is null the click does
            // nothing.
            holder.layoutPointHistory.setOnClickListener { itemClickListener?.invoke(orderId) }
        }
    }

    override fun unbind(holder: ViewHolder) {
        holder.layoutPointHistory.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutPointHistory)
        lateinit var layoutPointHistory: View

        @BindView(R.id.imageViewStuff)
        lateinit var imageViewStuff: ImageView

        @BindView(R.id.textViewOrderId)
        lateinit var textViewOrderId: TextView

        @BindView(R.id.textViewCreatedDate)
        lateinit var textViewCreatedDate: TextView

        @BindView(R.id.textViewPoint)
        lateinit var textViewPoint: TextView
    }
}
