/*
 * Shows an order's status and last-update text, plus an optional background, as one Epoxy row.
 * Bind resolves the status against the view's context and passes both texts to OrderStatusView.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.widget.OrderStatusView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_order_statusview)
abstract class OrderStatusModel : EpoxyModelWithHolder<OrderStatusModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    @StringRes
    protected var orderStatusRes: Int? = null

    @EpoxyAttribute
    @JvmField
    protected var orderStatus: String? = null

    @EpoxyAttribute
    @JvmField
    protected var lastUpdate: String? = null

    @EpoxyAttribute
    @JvmField
    @DrawableRes
    protected var orderStatusBackground: Int? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        val context = holder.orderStatusView.context
        // A resource id wins over the raw text: when both are set, the resource string shows. Only
        // a null orderStatusRes falls back to orderStatus, which may itself be null.
        val status = orderStatusRes?.let { context.getString(it) } ?: orderStatus
        holder.orderStatusView.setValue(status, lastUpdate)

        // With no background resource, the view keeps whatever background it already had.
        orderStatusBackground?.let { holder.orderStatusView.setBackgroud(it) }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.orderStatusView)
        lateinit var orderStatusView: OrderStatusView
    }
}
