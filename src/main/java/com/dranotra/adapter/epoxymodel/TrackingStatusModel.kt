/*
 * An Epoxy model for the view_tracking_status layout that shows a shipping method and a tracking
 * number, and lets the user copy that number with a tap. The attributes are filled in through
 * Epoxy's generated subclass. bind writes them into holder views that BaseEpoxyHolder binds with
 * ButterKnife. Every field is written on each bind, so a recycled holder never keeps text or a
 * click action from an earlier model.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.copyText
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_tracking_status)
abstract class TrackingStatusModel : EpoxyModelWithHolder<TrackingStatusModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var shippingMethod: String? = null

    @EpoxyAttribute
    @JvmField
    protected var trackingNumber: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // A null value clears whatever text the view already holds.
        if (shippingMethod != null) {
            holder.textViewShippingMethod.text = shippingMethod
        } else {
            holder.textViewShippingMethod.text = null
        }

        if (trackingNumber != null) {
            val context = holder.textViewTrackingNumber.context

            holder.textViewTrackingNumber.text = trackingNumber
            // The lambda reads the trackingNumber property when tapped, not when bound, so the
            // null check above gives no smart cast inside it; hence the non-null assertion below.
            holder.layoutTrackingCopy.setOnClickListener {
                context.copyText(
                        label = "Tracking Number",
                        text = trackingNumber!!,
                        message = context.getString(R.string.copied_tracking_number, trackingNumber)
                )
            }
        } else {
            holder.textViewTrackingNumber.text = null
            // Clearing the listener keeps a recycled holder from copying a previous model's
            // tracking number.
            holder.layoutTrackingCopy.setOnClickListener(null)
        }
    }

    /**
     * Its views are filled when BaseEpoxyHolder.bindView calls ButterKnife.bind, before the
     * model's bind uses them.
     */
    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.textViewShippingMethod)
        lateinit var textViewShippingMethod: TextView

        @BindView(R.id.layoutTrackingCopy)
        lateinit var layoutTrackingCopy: LinearLayout

        @BindView(R.id.textViewTrackingNumber)
        lateinit var textViewTrackingNumber: TextView
    }
}
