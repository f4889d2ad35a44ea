/*
 * Shows a button for adding a shipping address and forwards its clicks to an optional callback.
 * bind sets the click listener and unbind clears it, so a recycled view stops calling into this
 * model.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.layout_shipping_address_add)
abstract class ShippingAddressAddModel : EpoxyModelWithHolder<ShippingAddressAddModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var onAddShippingAddressClickListener: (() -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // The callback is read at click time, so if it is null the click does nothing.
        holder.buttonAddShippingAddress.setOnClickListener {
            this.onAddShippingAddressClickListener?.invoke()
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)

        holder.buttonAddShippingAddress.setOnClickListener(null)
    }

    inner class ViewHolder: BaseEpoxyHolder(){

        @BindView(R.id.buttonAddShippingAddress)
        lateinit var buttonAddShippingAddress: View
    }
}
