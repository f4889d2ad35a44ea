/*
 * Looks up the row layout and its radio button in a SearchFilterRadioButtonItemModel row view and
 * stores them on the holder. unbind only forgets the holder; the holder's two view fields keep
 * their values.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.UiThread
import android.support.v7.widget.AppCompatRadioButton
import android.view.View
import android.widget.LinearLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dranotra.R

class `SearchFilterRadioButtonItemModel$ViewHolder_ViewBinding` @UiThread
constructor(target: SearchFilterRadioButtonItemModel.ViewHolder, view: View) : Unbinder {
  private var target: SearchFilterRadioButtonItemModel.ViewHolder? = null

  init {
    this.target = target

    target.layoutRadioButtonItem = Utils.findRequiredViewAsType(view, R.id.layoutRadioButtonItem, "field 'layoutRadioButtonItem'", LinearLayout::class.java)
    target.radioButton = Utils.findRequiredViewAsType(view, R.id.radioButton, "field 'radioButton'", AppCompatRadioButton::class.java)
  }

  override fun unbind() {
    // A null target means unbind already ran, so the second call throws.
    this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null
  }
}
