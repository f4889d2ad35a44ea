/*
 * Epoxy model for one category tile: a single TextView shows the label over the category's iconRes
 * as its background. Taps are reported to itemClickListener with the bound CategoryModel.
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

@EpoxyModelClass(layout = R.layout.row_category)
abstract class MarketCategoryItemModel : EpoxyModelWithHolder<MarketCategoryItemModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var category: CategoryModel? = null

    @EpoxyAttribute
    @JvmField
    protected var itemClickListener: ((CategoryModel) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // With category null, the text, background and click listener are left untouched.
        category?.let { category ->
            with(holder.textViewCategory) {
                text = category.label
                setBackgroundResource(category.iconRes)

                setOnClickListener {
                    itemClickListener?.invoke(category)
                }
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Clearing the listener stops a recycled TextView from invoking this model's callback.
        holder.textViewCategory.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewCategory)
        lateinit var textViewCategory: TextView
    }

    /**
     * Taking all totalSpanCount spans puts each category tile on a grid row of its own.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }
}
