/*
 * Epoxy model for one selectable filter entry that shows a label and a checkbox. bind copies the
 * entry's label and selected flag into the views and makes a tap anywhere on the row toggle the
 * box. setCheck writes the new state back into the same entry object.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v7.widget.AppCompatCheckBox
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.FilterViewModel
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_sortby_check_box)
abstract class SearchFilterCheckBoxItemModel : EpoxyModelWithHolder<SearchFilterCheckBoxItemModel.ViewHolder>() {

    @EpoxyAttribute @JvmField protected var data: FilterViewModel<*>? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        data?.let {
            holder.textViewName.text = it.label
            holder.checkbox.isChecked = it.selected
            // The listener reads the checkbox at tap time, not the value it had at bind.
            holder.layoutCheckBoxItem.setOnClickListener { setCheck(holder.checkbox.isChecked, holder) }
        }
    }

    private fun setCheck(isChecked: Boolean, holder: ViewHolder) {
        // Example: a box showing checked yields false, which both unticks the view and stores
        // selected = false on the entry.
        val update = !isChecked
        holder.checkbox.isChecked = update
        data?.selected = update
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutCheckBoxItem)
        lateinit var layoutCheckBoxItem: LinearLayout

        @BindView(R.id.textViewName)
        lateinit var textViewName: TextView

        @BindView(R.id.checkbox)
        lateinit var checkbox: AppCompatCheckBox
    }
}
