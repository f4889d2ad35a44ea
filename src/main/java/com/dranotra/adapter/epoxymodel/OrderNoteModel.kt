/*
 * Shows the customer's note on an order as one Epoxy row, and falls back to a dash when there is
 * no note text.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_note)
abstract class OrderNoteModel : EpoxyModelWithHolder<OrderNoteModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var remark: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // isNullOrBlank covers null, empty and whitespace-only text. So a remark of "  " shows
        // "-", while "Leave at door" shows as given.
        holder.textViewCustomerNote.text = if (remark.isNullOrBlank().not()) remark else "-"
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutNoteFromCustomer)
        lateinit var layoutNoteFromCustomer: LinearLayout

        @BindView(R.id.textViewCustomerNote)
        lateinit var textViewCustomerNote: TextView
    }
}
