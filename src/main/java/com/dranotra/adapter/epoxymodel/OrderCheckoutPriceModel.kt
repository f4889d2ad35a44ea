/*
 * Binds checkout price figures and a cancel button into one Epoxy row whose ViewHolder holds a
 * TransactionPriceView. bind passes each non-null discount or total to the price view. It also
 * sets a cancel click that hands refId to onClickCancelOrderListener.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.Button

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.widget.TransactionPriceView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_order_checkout_priceview)
abstract class OrderCheckoutPriceModel : EpoxyModelWithHolder<OrderCheckoutPriceModel.ViewHolder>() {
    @JvmField
    @EpoxyAttribute
    protected var pointDiscount: Double? = null

    @JvmField
    @EpoxyAttribute
    protected var codeDiscount: Double? = null

    @JvmField
    @EpoxyAttribute
    protected var totalPrice: Double? = null

    @JvmField
    @EpoxyAttribute
    protected var refId: String? = null

    @JvmField
    @EpoxyAttribute
    protected var onClickCancelOrderListener: ((String?) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // A null amount skips its setter, so the price view keeps whatever it already showed for
        // that figure.
        codeDiscount?.let {
            holder.orderPriceView.setCampaignCodeDiscount(it)
        }

        pointDiscount?.let {
            holder.orderPriceView.setPointDiscount(it, true)
        }

        totalPrice?.let {
            holder.orderPriceView.setTotalPrice(it)
        }

        // Cancel order
        holder.buttonCancelOrder.setOnClickListener {
            // refId is read at tap time and is passed even when it is null. With no listener set,
            // the tap does nothing.
            onClickCancelOrderListener?.invoke(refId)
        }
    }


    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.orderPriceView)
        lateinit var orderPriceView: TransactionPriceView

        @BindView(R.id.buttonCancelOrder)
        lateinit var buttonCancelOrder: Button

    }
}
