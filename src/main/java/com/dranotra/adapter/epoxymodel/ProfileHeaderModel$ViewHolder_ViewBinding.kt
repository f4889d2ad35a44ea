/*
 * Links a ProfileHeaderModel.ViewHolder to its row view by looking up the UserProfileHeaderView by
 * id at construction; unbind just drops the held holder.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.UiThread
import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dranotra.R
import com.dranotra.ui.widget.UserProfileHeaderView

class `ProfileHeaderModel$ViewHolder_ViewBinding`
@UiThread constructor(target: ProfileHeaderModel.ViewHolder?, view: View?) : Unbinder {
    private var target: ProfileHeaderModel.ViewHolder? = null

    init {
        this.target = target
        target!!.userProfileHeaderView = Utils.findRequiredViewAsType(view!!, R.id.userProfileHeaderView, "field 'userProfileHeaderView'", UserProfileHeaderView::class.java)
    }

    override fun unbind() {
        // Throws IllegalStateException if unbind runs a second time.
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
