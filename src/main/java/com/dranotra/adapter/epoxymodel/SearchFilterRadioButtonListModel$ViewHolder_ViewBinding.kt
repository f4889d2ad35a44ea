/*
 * Fills a SearchFilterRadioButtonListModel holder with the header text view and the nested
 * RecyclerView from its row. unbind drops only this binding's reference to the holder and leaves
 * those fields set.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.UiThread
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dranotra.R

class `SearchFilterRadioButtonListModel$ViewHolder_ViewBinding` @UiThread
constructor(target: SearchFilterRadioButtonListModel.ViewHolder, view: View) : Unbinder {
  private var target: SearchFilterRadioButtonListModel.ViewHolder? = null

  // Inside init the constructor's target parameter shadows the property, so both lookups write to
  // the non-null holder.
  init {
    this.target = target

    target.textViewHeader = Utils.findRequiredViewAsType(view, R.id.textViewHeader, "field 'textViewHeader'", TextView::class.java)
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView::class.java)
  }

  override fun unbind() {
    this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null
  }
}
