/*
 * Stores the add-address button from a ShippingAddressAddModel row on its holder; unbind forgets
 * the holder and throws when called twice.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.UiThread
import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dranotra.R

class `ShippingAddressAddModel$ViewHolder_ViewBinding` @UiThread
constructor(target: ShippingAddressAddModel.ViewHolder, view: View) : Unbinder {
  private var target: ShippingAddressAddModel.ViewHolder? = null

  init {
    this.target = target

    // This plain lookup checks only that the id exists, not the view's class.
    target.buttonAddShippingAddress = Utils.findRequiredView(view, R.id.buttonAddShippingAddress, "field 'buttonAddShippingAddress'")
  }

  override fun unbind() {
    this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null
  }
}
