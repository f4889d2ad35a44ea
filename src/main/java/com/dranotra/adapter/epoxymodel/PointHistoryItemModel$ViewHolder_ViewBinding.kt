/*
 * Wires a PointHistoryItemModel.ViewHolder to its row view: the constructor looks up the clickable
 * container, the image and three text views by id and stores them in the holder's fields; unbind
 * only drops the held reference.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dranotra.R

class `PointHistoryItemModel$ViewHolder_ViewBinding`
@UiThread constructor(target: PointHistoryItemModel.ViewHolder?,
                      view: View?) : Unbinder {
    private var target: PointHistoryItemModel.ViewHolder? = null

    init {
        this.target = target
        // layoutPointHistory is fetched without a type check because the holder field is a plain
        // View; the other lookups also require the matching widget type.
        target!!.layoutPointHistory = Utils.findRequiredView(view!!, R.id.layoutPointHistory, "field 'layoutPointHistory'")
        target.imageViewStuff = Utils.findRequiredViewAsType(view, R.id.imageViewStuff, "field 'imageViewStuff'", ImageView::class.java)
        target.textViewOrderId = Utils.findRequiredViewAsType(view, R.id.textViewOrderId, "field 'textViewOrderId'", TextView::class.java)
        target.textViewCreatedDate = Utils.findRequiredViewAsType(view, R.id.textViewCreatedDate, "field 'textViewCreatedDate'", TextView::class.java)
        target.textViewPoint = Utils.findRequiredViewAsType(view, R.id.textViewPoint, "field 'textViewPoint'", TextView::class.java)
    }

    override fun unbind() {
        // Calling unbind twice throws IllegalStateException because target is already null.
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
