/*
 * Shows the fixed empty-address layout; its holder binds no views, since the model has no
 * attributes to display.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.view_empty_address)
abstract class ShippingAddressEmptyModel : EpoxyModelWithHolder<ShippingAddressEmptyModel.ViewHolder>() {

    inner class ViewHolder : EpoxyHolder() {
        override fun bindView(itemView: View?) {
        }
    }
}
