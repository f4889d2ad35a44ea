/*
 * Shows one cart line: the product image, name, price, variant label and either an editable
 * quantity stepper or a read-only quantity text. The cartEditable XML attribute picks the mode
 * once, during inflation, and nothing changes it afterwards. setCartModel fills every view from a
 * CartModel. The click and number-change listeners passed to this view are forwarded to the image,
 * the name and the stepper.
 */
package com.dranotra.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadImageCrop
import com.dranotra.extensions.show
import com.dranotra.extensions.toCurrencyText
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.model.CartModel
import com.dranotra.ui.model.CartStuffModel
import com.dranotra.ui.model.ImageModel

import kotlinx.android.synthetic.main.view_cart_item.view.*

class CartItemView : RelativeLayout {

    // Set only from the cartEditable attribute in initInflate. It stays false when the view is
    // built with no attributes, so views created in code are read-only.
    private var mEditable = false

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
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflate(context, attrs)
    }

    // Order matters. setQuantity may replace the price text with an out-of-stock or over-stock
    // message, and the promotion block that follows sets the price text color, which an
    // out-of-stock message keeps red.
    fun setCartModel(cart: CartModel) {
        cart.stuff?.let { stuff ->
            setStuff(stuff)
        }
        var earnPoint = 0
        textViewStuffPrice.text = cart.getPriceWithType()

        if (cart.label.isNullOrEmpty()) {
            textViewStuffVariant.hide()
        } else {
            // display label variant
            textViewStuffVariant.text = cart.label
            textViewStuffVariant.show()
        }

        // Editable mode puts earned points in the extra field and shows the stepper. Read-only
        // mode puts the quantity text there and hides the stepper.
        if (mEditable) {
            earnPoint = cart.earnPoint ?: 0
            val stringEarnPointAmount = earnPoint.toDecimalFormat()
            val stringEarnPoint = context.getString(R.string.point_earn_from_stuff_for_item, stringEarnPointAmount)
            setExtraFieldText(stringEarnPoint)

            // set quantity
            setQuantity(cart.quantity, cart.availableQuantity)
            numberStepperQuantity.show()
        } else {
            // display amount quantity
            val stringQuantity = context.getString(R.string.quantity_with_amount, cart.quantity)
            setExtraFieldText(stringQuantity)
            numberStepperQuantity.hide()
        }
        // displayPromotion runs only when a promotion exists, is enabled and has an originalPrice.
        // Every other case goes to hidePromotion, which sets the price text back to gray_dark.
        if (checkHavePromotion(cart)) {
            val originalPrice = cart.stuff?.promotion?.originalPrice
            val promotionEnabled = cart.stuff?.promotion?.enabled ?: false
            if (promotionEnabled) {
                if (originalPrice != null) {
                    // originalPrice is converted with toInt before it is formatted as currency.
                    displayPromotion(originalPrice.toInt())
                } else {
                    hidePromotion()
                }
            } else {
                hidePromotion()
            }
        } else {
            hidePromotion()
        }
        // hidePromotion has just reset the price color to gray_dark, so without this line an
        // out-of-stock message set in setQuantity would show gray.
        if (mEditable && cart.availableQuantity <= 0) {
            textViewStuffPrice.setTextColor(ContextCompat.getColor(context, R.color.dranotra_red))
        }

    }

    fun setOnItemClickListener(listener: OnClickListener?) {
        // call back when clicked
        imageViewStuffImage.setOnClickListener(listener)
        textViewStuffName.setOnClickListener(listener)
    }

    fun setOnNumberChangedListener(listener: ((Int, NumberStepper.NumberStepperListener) -> Unit)?) {
        numberStepperQuantity.setOnNumberChangeListener(listener)
    }

    // True whenever the stuff has a promotion object, even one whose enabled flag is false;
    // setCartModel checks that flag separately.
    fun checkHavePromotion(cart: CartModel): Boolean {
        return cart.stuff?.promotion != null
    }

    fun displayPromotion(originalPrice: Int) {
        textViewStuffPrice.setTextColor(ContextCompat.getColor(context, R.color.dranotra_red))
        textViewStuffOriginalPrice.show()
        // The strike-through flag is ORed in, so other paint flags are kept. hidePromotion only
        // hides the view and does not clear the flag.
        textViewStuffOriginalPrice.paintFlags = textViewStuffOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textViewStuffOriginalPrice.text = originalPrice.toCurrencyText()
    }

    fun hidePromotion() {
        textViewStuffPrice.setTextColor(ContextCompat.getColor(context, R.color.gray_dark))
        textViewStuffOriginalPrice.hide()
    }

    private fun setStuff(cartStuffModel: CartStuffModel) {
        val imageUrl = cartStuffModel.getPath().getImageWithSize(ImageModel.ImageSize.STUFF_240)
        imageViewStuffImage.loadImageCrop(imageUrl)
        textViewStuffName.text = cartStuffModel.name
    }

    // Example: quantity 5 and available 3 give min 1, max 5 and value 5, with the price text
    // showing the over-stock message for 3. Quantity 2 and available 3 give max 3. Available 0 or
    // less pins the stepper at 0.
    private fun setQuantity(quantity: Int, availableQuantity: Int) {
        if (availableQuantity <= 0) {
            // out of stock
            numberStepperQuantity.minValue = 0
            numberStepperQuantity.maxValue = 0
            numberStepperQuantity.setValue(0)
            textViewStuffPrice.setText(R.string.quantity_out_stock)
            textViewStuffPrice.setTextColor(ContextCompat.getColor(context, R.color.dranotra_red))
        } else {
            numberStepperQuantity.minValue = 1
            if (availableQuantity <= quantity) {
                // over stock
                val stringQuantity = context.resources.getQuantityString(R.plurals.quantity_over_stock,
                        availableQuantity, availableQuantity)
                textViewStuffPrice.text = stringQuantity
                // The max is the current quantity rather than the stock, so the value set below
                // stays within the stepper's range.
                numberStepperQuantity.maxValue = quantity
            } else {
                // has in stock
                numberStepperQuantity.maxValue = availableQuantity
            }
            numberStepperQuantity.setValue(quantity)
        }
    }

    private fun setExtraFieldText(text: String) {
        textViewExtraField.text = text
    }

    // Inflates the layout into this view. When attrs is null the attribute read is skipped and
    // mEditable stays false.
    private fun initInflate(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_cart_item, this)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CartItemView,
                0, 0
            )

            try {
                // The finally block recycles the array even if reading fails.
                mEditable = typedArray.getBoolean(R.styleable.CartItemView_cartEditable, false)
            } finally {
                typedArray.recycle()
            }
        }
    }
}
