/*
 * Shows the price breakdown of one order and an optional cancel button as a single Epoxy row.
 * Epoxy fills the attribute fields on the model, and bind copies them into the
 * TransactionPriceView and button of a holder whose views ButterKnife has looked up. Because a
 * holder can be reused for another row, bind calls every setter on each bind, whatever the field
 * values are.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.Button

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.widget.TransactionPriceView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_order_detail_priceview)
abstract class OrderDetailPriceModel : EpoxyModelWithHolder<OrderDetailPriceModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var refId: String? = null

    @EpoxyAttribute
    @JvmField
    protected var shouldShowCancelOrderButton: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var onClickCancelOrderListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var codeDiscount: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var pointDiscount: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var totalPrice: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var pointUse: Int? = null

    @EpoxyAttribute
    @JvmField
    protected var codeName: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // Each null amount clears its row and a null total shows as zero, so the price view never
        // keeps what it showed before this bind.
        holder.orderPriceView.setCampaignCodeDiscount(codeDiscount)
        holder.orderPriceView.setPointDiscount(pointDiscount, true)
        holder.orderPriceView.setTotalPrice(totalPrice ?: 0.0)

        // Hiding the button also drops its listener, so a reused holder keeps no click handler
        // from an earlier row. When the button is shown, the lambda reads refId and the listener
        // at tap time, not at bind time.
        if (shouldShowCancelOrderButton) {
            holder.buttonCancelOrder.setOnClickListener {
                onClickCancelOrderListener?.invoke(refId)
            }
            holder.buttonCancelOrder.show()
        } else {
            holder.buttonCancelOrder.setOnClickListener(null)
            holder.buttonCancelOrder.hide()
        }

        // pointUse and codeName follow the same rule: when null, the view is cleared to an empty
        // value.
        holder.orderPriceView.setPointUserUse(pointUse)
        holder.orderPriceView.setCodeName(codeName)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.orderPriceView)
        lateinit var orderPriceView: TransactionPriceView

        @BindView(R.id.buttonCancelOrder)
        lateinit var buttonCancelOrder: Button
    }
}
