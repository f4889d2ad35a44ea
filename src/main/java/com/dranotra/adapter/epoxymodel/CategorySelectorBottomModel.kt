/*
 * Epoxy model for the footer of a category selector list, which shows or hides a "see more" text.
 * When the text is shown, a tap reports the parent category name and this model's Epoxy id. unbind
 * removes the click listener.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.hide
import com.dranotra.extensions.show

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_category_selector_bottom)
abstract class CategorySelectorBottomModel : EpoxyModelWithHolder<CategorySelectorBottomModel.ViewHolder>() {
  @EpoxyAttribute @JvmField
  protected var shouldShowSeeMore: Boolean = false
  @EpoxyAttribute @JvmField
  protected var onClickSeeMoreListener: ((parentCategoryName: String?, selectedCategoryId: Long?) -> Unit)? = null
  @EpoxyAttribute @JvmField
  protected var parentCategoryName: String? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)

    when(shouldShowSeeMore){
      true ->{
        holder.textViewBottomCategory.show()
        holder.textViewBottomCategory.setOnClickListener{
          // The tap does nothing while parentCategoryName is null. Otherwise the model's id() is
          // sent as the selected category id.
          this.parentCategoryName?.let {
            onClickSeeMoreListener?.invoke(it, this.id())
          }

        }
      }
      false -> {
        holder.textViewBottomCategory.hide()
        // Clearing the listener on the hidden branch keeps a recycled view from holding a tap
        // handler set by an earlier shown row.
        holder.textViewBottomCategory.setOnClickListener(null)
      }
    }

  }



  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)
    holder.textViewBottomCategory.setOnClickListener(null)
  }

  inner class ViewHolder : BaseEpoxyHolder() {

    @BindView(R.id.textViewBottomCategory)
    lateinit var textViewBottomCategory: TextView
  }
}
