/*
 * Fills the two text view fields of a PointHistoryHeaderModel.ViewHolder from a row view at
 * construction, and releases the holder reference on unbind.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.UiThread
import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dranotra.R

class `PointHistoryHeaderModel$ViewHolder_ViewBinding`
@UiThread constructor(target: PointHistoryHeaderModel.ViewHolder?, view: View?) : Unbinder {
    private var target: PointHistoryHeaderModel.ViewHolder? = null

    init {
        this.target = target
        // Both target and view must be non-null or !! throws; each id must resolve to a TextView
        // under view.
        target!!.textViewUserPoint = Utils.findRequiredViewAsType(view!!, R.id.textViewUserPoint, "field 'textViewUserPoint'", TextView::class.java)
        target.textViewPointExpired = Utils.findRequiredViewAsType(view, R.id.textViewPointExpired, "field 'textViewPointExpired'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target already null and throws IllegalStateException.
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
