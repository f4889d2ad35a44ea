/*
 * Sets up the footer's cancel button according to whether the viewer is the seller. Sellers see a
 * cancel-or-out-of-stock label, and the button appears only when the order status equals PAID or
 * UNPAID; a click passes the order id. Buyers see a cancel-or-refund label, and the button appears
 * only when shouldShowCancelOrderButton is set; a click passes refId.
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
import com.dranotra.ui.model.OrderModel

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_footer_contact_company)
abstract class FooterContactCompanyModel : EpoxyModelWithHolder<FooterContactCompanyModel.ViewHolder>() {
    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.buttonCancelOrder)
        lateinit var buttonCancelOrder: Button
    }

    @EpoxyAttribute
    @JvmField
    protected var orderModel: OrderModel? = null

    @EpoxyAttribute
    @JvmField
    protected var isSeller = false

    @EpoxyAttribute
    @JvmField
    protected var onClickCancelOrderListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var shouldShowCancelOrderButton = false

    @EpoxyAttribute
    @JvmField
    protected var refId: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        val context = holder.buttonCancelOrder.context
        if (isSeller) {
            holder.buttonCancelOrder.text = context.getString(R.string.cancel_order_or_out_of_stock)
            if (orderModel?.orderStatus.equals(OrderModel.PAID) || orderModel?.orderStatus.equals(OrderModel.UNPAID)) {
                holder.buttonCancelOrder.setOnClickListener {
                    // The order id is read through the model when the button is clicked. A null
                    // listener makes the click do nothing.
                    onClickCancelOrderListener?.invoke(orderModel?.orderId)
                }
                holder.buttonCancelOrder.show()
            }
            else {
                // Clearing the listener as well as hiding the button stops a recycled view from
                // firing the previous row's callback.
                holder.buttonCancelOrder.setOnClickListener(null)
                holder.buttonCancelOrder.hide()
            }
        }
        else {
            holder.buttonCancelOrder.text = context.getString(R.string.cancel_order_or_refund)
            if (shouldShowCancelOrderButton && !isSeller) {
                holder.buttonCancelOrder.setOnClickListener {
                    // In this branch the buyer's click passes refId rather than the order id.
                    onClickCancelOrderListener?.invoke(refId)
                }
                holder.buttonCancelOrder.show()
            }
            else {
                holder.buttonCancelOrder.setOnClickListener(null)
                holder.buttonCancelOrder.hide()
            }
        }
    }
}
