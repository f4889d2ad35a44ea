/*
 * Binds one ordered item to a row: image, name, variant, quantity and either its price, with an
 * optional struck-through original price, or a status text. The mode comes from the orderItemType
 * XML attribute or from setViewType, and the status colour from setStatusColor. Both are only
 * stored and are read by setCartModel, so they must be set before binding.
 */
package com.dranotra.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Paint
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadImageCrop
import com.dranotra.extensions.show
import com.dranotra.extensions.toCurrencyText
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.OrderStuffModel
import kotlinx.android.synthetic.main.view_order_item.view.*

class OrderItemView : RelativeLayout {
    // PRICE and STATUS are matched to the XML attribute by ordinal, so their order must stay in
    // step with the attribute's values.
    enum class Type {
        PRICE,
        STATUS
    }

    private var mType: Type = Type.PRICE
    // Colour resource id, not a resolved colour; null leaves the status text in the colour it
    // already has.
    private var mStatusColor: Int? = null

    constructor(context: Context) : super(context) {
        initInflate(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initInflate(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflate(context, attrs)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflate(context, attrs)
    }

    fun setCartModel(status: String?, stuff: OrderStuffModel) {
        val imageWithSize = stuff.path.getImageWithSize(ImageModel.ImageSize.STUFF_240)
        imageViewStuffImage.loadImageCrop(imageWithSize)
        textViewStuffName.text = stuff.name
        textViewStuffPrice.text = stuff.totalPriceEachCartWithType
        // Picks the plural form for the quantity and also formats the quantity into it, hence the
        // argument twice.
        textViewStuffQuantity.text = textViewStuffQuantity.context.resources.getQuantityString(R.plurals.numberOfItemsAvailable, stuff.quantity, stuff.quantity)
        val label = stuff.label
        // A null or empty label hides the variant line rather than showing a blank one.
        if (label == null || label.isEmpty()) {
            textViewStuffVariant.hide()
        } else {
            textViewStuffVariant.text = stuff.label
            textViewStuffVariant.show()
        }
        val model = stuff.promotion
        if (model == null) {
            hidePromotion()
        } else {
            val originalPrice = model.originalPrice
            if (model.enabled) {
                displayPromotion(originalPrice.toInt())
            } else {
                hidePromotion()
            }
        }

        // Runs after the promotion branch, so STATUS mode always ends with both the price and the
        // original price hidden, whatever the promotion state.
        if (mType == Type.STATUS) {
            mStatusColor?.let { textViewStatus.setTextColor(ContextCompat.getColor(context, it)) }
            textViewStatus.text = status
            textViewStatus.show()
            textViewStuffPrice.hide()
            hidePromotion()
        } else {
            textViewStuffPrice.show()
            textViewStatus.hide()
        }
    }

    fun setViewType(type: Type) {
        mType = type
    }

    fun setStatusColor(@ColorRes colorRes: Int?) {
        mStatusColor = colorRes
    }

    fun displayPromotion(originalPrice: Int) {
        textViewStuffPrice.setTextColor(ContextCompat.getColor(context, R.color.dranotra_red))
        textViewStuffOriginalPrice.show()
        textViewStuffOriginalPrice.paintFlags = textViewStuffOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textViewStuffOriginalPrice.text = originalPrice.toCurrencyText()
    }

    fun hidePromotion() {
        textViewStuffPrice.setTextColor(ContextCompat.getColor(context, R.color.gray_dark))
        textViewStuffOriginalPrice.hide()
    }

    private fun initInflate(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_order_item, this)
        if (attrs != null) {
            // Only reached from constructors given attrs; the single-argument constructor keeps
            // the PRICE default.
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.OrderItemView, 0, 0)
            try {
                // A missing attribute defaults to PRICE's ordinal. Only a value equal to STATUS's
                // ordinal selects STATUS; any other number falls back to PRICE.
                mType = if (array.getInt(R.styleable.OrderItemView_orderItemType, Type.PRICE.ordinal) == Type.STATUS.ordinal)
                    Type.STATUS
                else
                    Type.PRICE
            } finally {
                // Recycled in finally so the TypedArray is released even if reading fails.
                array.recycle()
            }
        }
    }
}
