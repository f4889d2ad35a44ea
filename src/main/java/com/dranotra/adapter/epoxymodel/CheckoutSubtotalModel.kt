/*
 * Renders the checkout subtotal row by formatting the model's price attribute as currency into the
 * holder's one bound TextView during bind.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.toCurrencyText

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_subtotal)
abstract class CheckoutSubtotalModel: EpoxyModelWithHolder<CheckoutSubtotalModel.ViewHolder>() {
    @EpoxyAttribute
    @JvmField
    protected var subTotalPrice: Double? = null

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewSubtotalPrice)
        lateinit var textViewSubtotalPrice: TextView
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // A null subtotal is shown as the currency text for 0.0, so a recycled row always gets its
        // text replaced.
        holder.textViewSubtotalPrice.text = (subTotalPrice ?: 0.0).toCurrencyText()
    }
}
