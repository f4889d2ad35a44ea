/*
 * Fills a checkout section header with the seller's id, logo and name, and passes the click
 * callback through to the header view. Nothing on the view changes when seller is null.
 */
package com.dranotra.adapter.epoxymodel

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.CartUserModel
import com.dranotra.ui.widget.ShopHeaderView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_header)
abstract class CheckoutHeaderModel : EpoxyModelWithHolder<CheckoutHeaderModel.ViewHolder>() {
    @EpoxyAttribute @JvmField protected var seller: CartUserModel? = null
    @EpoxyAttribute @JvmField protected var onClickListener: ((String?) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        seller?.let {
            holder.shopHeaderView.run {
                sellerId = it.id
                setLogo(it.logo)
                setName(it.name)
                // The callback is passed even when it is null. A model without a callback
                // therefore replaces one left on this recycled view by an earlier bind.
                setOnClickShopHeaderDetailListener(onClickListener)
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Clearing the listener on unbind keeps the header view from holding this model's callback
        // while the row is reused for other data.
        holder.shopHeaderView.setOnClickShopHeaderDetailListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.shopHeaderView) lateinit var shopHeaderView: ShopHeaderView
    }
}
