/*
 * Shows an order's price summary as one Epoxy row backed by a TransactionPriceView, running from
 * order total and shipping through the discounts to what the customer paid. Unlike the
 * order-detail price row, bind passes each amount to the view only when it is non-null. A null
 * value leaves that part of the view as it already was.
 */
package com.dranotra.adapter.epoxymodel

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.widget.TransactionPriceView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_order_detail_summary_priceview)
abstract class OrderSummaryPriceModel : EpoxyModelWithHolder<OrderSummaryPriceModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var refId: String? = null

    @EpoxyAttribute
    @JvmField
    protected var orderTotalPrice: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var shippingCost: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var codeDiscount: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var pointDiscount: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var customerPaid: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var isSeller: Boolean? = false

    @EpoxyAttribute
    @JvmField
    protected var pointUse: Int? = null

    @EpoxyAttribute
    @JvmField
    protected var codeName: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // Set to true on every bind, whatever the model's fields hold.
        holder.orderPriceView.setShowOrderSummaryForSeller(true)

        orderTotalPrice?.let { holder.orderPriceView.setOrderTotalPrice(it) }
        shippingCost?.let { holder.orderPriceView.setShippingCost(it) }
        // codeName is set only together with a non-null codeDiscount, so a code name without a
        // discount never reaches the view.
        codeDiscount?.let {
            holder.orderPriceView.setCampaignCodeDiscount(it)
            holder.orderPriceView.setCodeName(codeName)
        }
        pointDiscount?.let { holder.orderPriceView.setPointDiscount(it, true) }
        // The view's total price is filled from the amount the customer paid, not from
        // orderTotalPrice.
        customerPaid?.let { holder.orderPriceView.setTotalPrice(it) }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.orderPriceView)
        lateinit var orderPriceView: TransactionPriceView
    }
}
