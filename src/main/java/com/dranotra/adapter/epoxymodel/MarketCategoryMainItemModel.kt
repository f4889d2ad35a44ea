/*
 * Epoxy model for one full-width category chip with a selected or unselected background and a
 * cleaned, upper-cased label. Bind draws the chip from category and isSelect and wires a click
 * that passes the category to two optional listeners. Unbind removes the click so the recycled
 * view no longer refers to this category.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.CategoryModel

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_category_main)
abstract class MarketCategoryMainItemModel() : EpoxyModelWithHolder<MarketCategoryMainItemModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var category: CategoryModel? = null
    @EpoxyAttribute
    @JvmField
    protected var isSelect: Boolean? = null
    @EpoxyAttribute
    @JvmField
    protected var itemClickListener: ((CategoryModel) -> Unit)? = null
    @EpoxyAttribute
    @JvmField
    protected var categoryChangeListener: ((CategoryModel) -> Unit)? = null

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * With a null category nothing on the view is changed or wired.
     */
    override fun bind(holder: MarketCategoryMainItemModel.ViewHolder) {
        super.bind(holder)
        category?.let { category ->
            holder.textViewCategoryMain.setBackgroundResource(if (isSelect == true) R.drawable.bg_button_category_main_active else R.drawable.bg_button_category_main_inactive)
            // Strip any "<char>s fashion" part from the label before showing it
            val output = "(.s fashion)".toRegex().replace(category.label, "")
            // For a label "Men's fashion", the regex removes "'s fashion", leaving "Men", which is
            // shown as "MEN". The match is case-sensitive, so "Men's Fashion" stays whole.
            holder.textViewCategoryMain.text = output.toUpperCase()
            // Each click calls itemClickListener first, then categoryChangeListener; either may be
            // null and is then skipped.
            holder.textViewCategoryMain.setOnClickListener {
                itemClickListener?.invoke(category)
                categoryChangeListener?.invoke(category)
            }
        }
    }

    override fun unbind(holder: MarketCategoryMainItemModel.ViewHolder) {
        super.unbind(holder)
        holder.textViewCategoryMain.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textviewCategoryMain)
        lateinit var textViewCategoryMain: TextView
    }
}
