/*
 * Card showing an item's category path, its variants and its stock count, and reporting taps on
 * the category line. displayCategory must run before a tap can reach onClickItemListener, because
 * it alone sets the two lateinit names that the click handler passes on. The other display methods
 * only update their own text or visibility.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.extensions.toDecimalFormat
import kotlinx.android.synthetic.main.widget_stuff_sub_detail.view.*

class StuffSubDetailView : CardView {
    var onClickItemListener: OnClickItemListener? = null
    lateinit var mSubCategoryNameInFormal: String
    lateinit var mSubCategoryNameFormal: String

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    fun displayCategory(categoryList: List<String>) {
        if (categoryList.size > 1) {
            // The second entry becomes the informal name. Lists of one or zero entries leave the
            // text and both names untouched.
            mSubCategoryNameInFormal = categoryList[1]

            var categoryName = categoryList.last()
                    .split("_")
                    .reduceIndexed { index: Int, element1: String, element2: String ->
                        val symbol = if (index == 1) " > " else " "
                        // The index passed is that of the right-hand part, so only the first two
                        // parts are joined with " > ". For example, "fashion_women_shoes" becomes
                        // "Fashion > Women Shoes".
                        element1.capitalize() + symbol + element2.capitalize()
                    }
            if (categoryName.contains("Crafts")) {
                categoryName = "Lifestyle > DIY & Crafts"
            }

            textViewCategoryDetail.text = categoryName

            val split = categoryName.split(">".toRegex())
            // For "Fashion > Women Shoes" this is " Women Shoes", with its leading space.
            val result = split[1]

            if (result.contains("DIY & Crafts")) {
                mSubCategoryNameFormal = result
            } else {
                // The leading space makes element 0 empty, so element 1 is the first word,
                // "Women". The craft case keeps the whole " DIY & Crafts".
                mSubCategoryNameFormal = result.split(" ".toRegex())[1]
            }
        }
    }

    fun displayStuffVariant(variationList: List<String>) {
        if (variationList.isNotEmpty()) {
            layoutStuffVariant.show()
            textViewVariant.text = variationList.joinToString()
        } else {
            layoutStuffVariant.hide()
        }
    }

    fun displayAmountInStock(amount: Int) {
        // Zero or negative counts show the out_of_stock text instead of a number.
        val stock = amount.takeIf { it > 0 }?.let {
            context.getString(R.string.stuff_in_stock, it.toDecimalFormat())
        } ?: context.getString(R.string.out_of_stock)

        textViewInStockAmount.text = stock
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.widget_stuff_sub_detail, this)

        // The lateinit names are read only once displayCategory has set them.
        textViewCategoryDetail.setOnClickListener {
            if (this@StuffSubDetailView::mSubCategoryNameInFormal.isInitialized &&
                    this@StuffSubDetailView::mSubCategoryNameFormal.isInitialized) {
                this@StuffSubDetailView.onClickItemListener?.onClickCategory(mSubCategoryNameInFormal, mSubCategoryNameFormal)
            }
        }
    }

    interface OnClickItemListener {
        fun onClickCategory(subCategoryNameInformal: String, subCategoryNameFormal: String)
    }
}
