/*
 * Describes one child row of the category selector in an Epoxy list. bind copies the category
 * label into the text view, passes clicks to the selection callback, and shows the separator only
 * for the first element. The holder's lateinit view fields must be set from the row view before
 * bind runs, or reading them throws.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.model.MainCategory

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_category_selector_child)
abstract class CategorySelectorChildModel : EpoxyModelWithHolder<CategorySelectorChildModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var category: MainCategory? = null

    @EpoxyAttribute
    @JvmField
    protected var isFirstElement = false

    @EpoxyAttribute
    @JvmField
    protected var onSelectedCategoryListener: ((MainCategory) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        holder.textViewChildCategory.text = category?.label
        holder.textViewChildCategory.setOnClickListener {
            // The category and listener are read when the click happens, and if either is null the
            // click does nothing.
            category?.let { onSelectedCategoryListener?.invoke(it) }
        }

        if (isFirstElement) {
            holder.parentSeparator.show()
        } else {
            holder.parentSeparator.hide()
        }
    }

    class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewChildCategory)
        lateinit var textViewChildCategory: TextView

        @BindView(R.id.parentSeparator)
        lateinit var parentSeparator: View
    }
}
