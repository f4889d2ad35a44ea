/*
 * Describes one parent row of the category selector in an Epoxy list. bind shows the category
 * label, sends only the category's name to the click callback, and sets the bottom shadow's
 * visibility from a flag. The holder's lateinit fields must be filled from the row view before
 * bind reads them.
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
import com.dranotra.ui.widget.LinearLayoutCardView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_category_selector_parent)
abstract class CategorySelectorParentModel : EpoxyModelWithHolder<CategorySelectorParentModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var category: MainCategory? = null

    @EpoxyAttribute
    @JvmField
    protected var shouldShowButtomShadow = false

    @EpoxyAttribute
    @JvmField
    protected var onClickParentCategoryListener: ((String) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        holder.textViewParentCategory.text = category?.label

        holder.textViewParentCategory.setOnClickListener {
            // Values are read when the click happens, and a null category, name or listener makes
            // the click do nothing.
            category?.name?.let { onClickParentCategoryListener?.invoke(it) }
        }

        // Both branches set the shadow's visibility, so a reused holder does not keep the
        // visibility left by its previous row.
        if (shouldShowButtomShadow) {
            holder.parentBottomShadowView.show()
        } else {
            holder.parentBottomShadowView.hide()
        }
    }

    class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewParentCategory)
        lateinit var textViewParentCategory: TextView

        @BindView(R.id.parentBottomShadowView)
        lateinit var parentBottomShadowView: LinearLayoutCardView
    }
}
