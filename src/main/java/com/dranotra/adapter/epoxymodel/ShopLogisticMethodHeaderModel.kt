/*
 * Epoxy model that shows the shop logistic method header layout. Its holder's bindView is empty,
 * so the row carries no data, views or listeners.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R

@EpoxyModelClass(layout = R.layout.row_shop_logistic_method_header)
abstract class ShopLogisticMethodHeaderModel : EpoxyModelWithHolder<ShopLogisticMethodHeaderModel.ViewHolder>() {

    inner class ViewHolder() : EpoxyHolder() {
        override fun bindView(itemView: View?) {
        }
    }
}
