/*
 * Epoxy model for a seller header row in the cart summary, showing the shop logo, the shop name
 * and a checkbox that selects the seller's items. bind copies the seller attributes into the
 * holder's ShopHeaderView and checkbox, and unbind detaches both listeners so a recycled row
 * cannot call back into this model. A checkbox tap updates isSelected and reports the new state
 * together with the seller.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.CheckBox

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.CartUserModel
import com.dranotra.ui.widget.ShopHeaderView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_cart_summary_header)
abstract class CartSummaryHeaderModel : EpoxyModelWithHolder<CartSummaryHeaderModel.ViewHolder>() {
    @EpoxyAttribute()
    @JvmField
    protected var seller: CartUserModel? = null
    @EpoxyAttribute()
    @JvmField
    protected var onClickListener: ((String?) -> Unit)? = null
    @EpoxyAttribute
    @JvmField
    protected var isSelected: Boolean = false
    @EpoxyAttribute
    @JvmField
    protected var onCheckedChangeListener: ((isChecked: Boolean, seller: CartUserModel?) -> Unit)? = null


    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // Without a seller, bind stops here and the row keeps whatever its views already show.
        val seller = this.seller ?: return

        holder.shopHeaderView.sellerId = seller.id
        holder.shopHeaderView.setLogo(seller.logo)
        holder.shopHeaderView.setName(seller.name)
        holder.shopHeaderView.setOnClickShopHeaderDetailListener(onClickListener)
        // Removing the listener first keeps the isChecked assignment below from firing a callback
        // left by an earlier bind of this recycled view.
        holder.checkboxSelectedAll.setOnCheckedChangeListener(null)
        holder.checkboxSelectedAll.isChecked = isSelected
        holder.checkboxSelectedAll.setOnCheckedChangeListener { view, isChecked ->
            isSelected = isChecked
            onCheckedChangeListener?.invoke(isChecked, seller)
        }

    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.checkboxSelectedAll.setOnCheckedChangeListener(null)
        holder.shopHeaderView.setOnClickShopHeaderDetailListener(null)

    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.checkboxSelectedAll)
        lateinit var checkboxSelectedAll: CheckBox

        @BindView(R.id.shopHeaderView)
        lateinit var shopHeaderView: ShopHeaderView

    }
}
