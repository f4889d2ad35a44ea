/*
 * Shows the fixed row_cart_empty layout as one list row with no data. Its holder's bindView does
 * nothing, so no views are looked up.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_cart_empty)
abstract class CartEmptyModel : EpoxyModelWithHolder<CartEmptyModel.ViewHolder>() {

    inner class ViewHolder : EpoxyHolder() {
        override fun bindView(itemView: View?) {
        }

    }


}
