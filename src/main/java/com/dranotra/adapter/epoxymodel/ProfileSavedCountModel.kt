/*
 * Shows a full-width row whose only text is the saved-list count. The count is formatted with
 * toDecimalFormat and placed into the save_list_amount string. Epoxy sets mSavedAmount, and bind
 * writes the result into the holder's one TextView. Nothing set there needs clearing on unbind.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.toDecimalFormat

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_user_profile_saved_count)
abstract class ProfileSavedCountModel : EpoxyModelWithHolder<ProfileSavedCountModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var mSavedAmount: Int = 0

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // The formatted number fills the placeholder of save_list_amount; a count of 0 still
        // produces text.
        holder.textViewSavedAmount.text =
                holder.textViewSavedAmount.resources.getString(R.string.save_list_amount, mSavedAmount.toDecimalFormat())

    }

    /**
     * The row takes every span of the grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.textViewSaveListAmount)
        lateinit var textViewSavedAmount: TextView

    }

}
