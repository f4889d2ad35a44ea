/*
 * Shows the static row_cart_summary_footer layout as a list row with no attributes. Its holder's
 * bindView is empty, so nothing is bound or cleared.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_cart_summary_footer)
abstract class CartSummaryFooterModel : EpoxyModelWithHolder<CartSummaryFooterModel.ViewHolder>() {

    inner class ViewHolder : EpoxyHolder() {
        override fun bindView(itemView: View?) {
        }

    }

}
