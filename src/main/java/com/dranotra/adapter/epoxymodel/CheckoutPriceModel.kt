/*
 * Shows a checkout's price summary. bind hands the current CheckoutModel to the holder's
 * TransactionPriceView, whose field is filled when the holder's views are bound to the inflated
 * row.
 */
package com.dranotra.adapter.epoxymodel

import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.widget.TransactionPriceView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_priceview)
abstract class CheckoutPriceModel : EpoxyModelWithHolder<CheckoutPriceModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var checkoutModel: CheckoutModel? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // With no checkout model set, the price view keeps whatever it showed before, which on a
        // reused row can be an earlier checkout's totals.
        checkoutModel?.let {
            holder.transactionPriceView.setCheckoutModel(it)
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.transactionPriceView)
        lateinit var transactionPriceView: TransactionPriceView
    }

}
