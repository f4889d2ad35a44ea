/*
 * Dialog for entering a fixed discount on an item price, showing the resulting promo price and the
 * discount as a whole percentage. initInstance reads the position, the price and an optional
 * starting discount from the arguments and fills the form. Each edit to the discount field clears
 * the error flags, revalidates, and redraws the price and percentage. The positive button
 * revalidates once more and, only when neither the over-price flag nor the too-small-percentage
 * flag is set, sends the position, original price, discount and promo price to the target
 * fragment. State lives in shared fields: validateDiscountParam sets discount, percentage and the
 * flags, then editTextDiscountValidator and showError read them.
 */
package com.dranotra.ui.fragment.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.dranotra.R
import com.dranotra.ui.base.BaseKotlinDialogFragment

import kotlinx.android.synthetic.main.dialog_promo_price.*

class PromoPriceDialogFragment : BaseKotlinDialogFragment() {

    // Last parsed value of the discount field; reset to 0 when the field is empty.
    private var discount: Double = 0.0
    // Set when the discount falls outside 1..price-1; cleared on every edit and read by showError.
    private var isOverPrice: Boolean = false
    // Set when an in-range discount still floors to 0 percent.
    private var isLessPercentage: Boolean = false
    // Price minus discount from the last redraw; left unchanged when that difference is negative.
    private var promoPrice: Double = 0.0
    private var positionItem: Int = 0
    private var priceItem: Float = 0.0f
    private var percentage: Int = 0

    override fun getViewContentId(): Int = R.layout.dialog_promo_price

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        initInstance()
    }

    override fun onBindEvent() {
        buttonPositive.setOnClickListener {
            editTextDiscountValidator(validateDiscountParam())

            // Errors are only displayed here, not while typing, so an invalid value is reported
            // when the user tries to confirm.
            if (!showError()) {
                val intent = Intent()
                intent.putExtra(RESULT_POSITION, positionItem)
                intent.putExtra(RESULT_PRICE_ORIGINAL, priceItem)
                intent.putExtra(RESULT_DISCOUNT_PRICE, discount)
                intent.putExtra(RESULT_PROMO_PRICE, promoPrice)
                intent.putExtra(RESULT_ENABLED, true)
                // The result goes straight to the target fragment's onActivityResult with its
                // request code, not through an activity.
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dialog.dismiss()
            }
        }
        buttonNegative.setOnClickListener {
            dialog.dismiss()
        }
        edittextDiscount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Flags are cleared before revalidating so that a corrected value is not blocked by an
            // earlier error.
            override fun afterTextChanged(s: Editable) {
                isOverPrice = false
                isLessPercentage = false
                editTextDiscountValidator(validateDiscountParam())
            }
        })
    }


    private fun initInstance() {
        arguments?.apply {
            positionItem = getInt(ARGS_POSITION, 0)
            priceItem = getFloat(ARGS_PRICE, 0f)

            layoutDiscount.setErrorTextAppearance(R.style.TextAppearance_App_TextInputLayout)

            buttonPositive.isEnabled = true
            //Reset form
            textviewPrice.text = priceItem.toInt().toString()
            edittextPercentage.setText("0 %")
            edittextDiscount.setText("0 %")

            //Discount parameter
            val discountAmount = getDouble(ARGS_DISCOUNT, 0.0)
            edittextDiscount.setText("${discountAmount.toInt()}")

            //Promo price
            val promoPriceValue = (priceItem - discountAmount).toInt()
            if (promoPriceValue > 0) {
                textviewPrice.text = "$promoPriceValue"
            } else {
                textviewPrice.text = "0"
            }

            //Percentage
            val percentageValue = calculatePercentage(discountAmount, priceItem)
            if (
                    percentageValue < 0
                    || percentageValue > 100
            ) {
                edittextPercentage.setText("0 %")
            } else {
                edittextPercentage.setText("${calculatePercentage(discountAmount, priceItem)} %")
            }
            // A zero price makes the division in calculatePercentage meaningless, so the
            // percentage is forced to 0 %.
            if (priceItem == 0.0f) {
                edittextPercentage.setText("0 %")
            }
            editTextDiscountValidator(validateDiscountParam())

            // Here this is always the non-null arguments, so returning skips the dismiss below;
            // the dialog dismisses itself only when it has no arguments.
            if (this != null) {
                return
            }
        }
        dismiss()
    }

    private fun showError(): Boolean {
        if (isOverPrice) {
            layoutDiscount.error = getString(R.string.alert_discount_less_than)
            return true
        } else if (isLessPercentage) {
            layoutDiscount.error = getString(R.string.alert_discount_must_more_than)
            return true
        }
        return false
    }

    // Returns true for an empty field, a zero value, or an in-range discount with a positive
    // percentage. Returns false when the value is out of range (isOverPrice) or when its
    // percentage floors to 0 (isLessPercentage). An empty or zero field counts as valid but
    // disables the positive button.
    private fun validateDiscountParam(): Boolean {
        edittextDiscount.text.toString().trim().let {
            if (it.isNotEmpty()) {
                discount = it.toDouble()
                // Valid discount lies between 1 and price - 1
                val discountRange = 1.0f..(priceItem - 1.0).toFloat()
                if (discount == 0.0) {
                    buttonPositive.isEnabled = false
                    edittextPercentage.setText("0 %")
                    return true
                }
                if (discount in discountRange) {
                    percentage = calculatePercentage(discount, priceItem)
                    isOverPrice = false
                    buttonPositive.isEnabled = true
                    // percentage must be > 0
                    if (percentage <= 0) {
                        // This can happen inside the range when the discount is below 1% of the
                        // price: a price of 500 with a discount of 3 gives floor(0.6) = 0.
                        isLessPercentage = true
                        return false
                    }
                    return true
                } else if (discount !in discountRange) {
                    isOverPrice = true
                }
                return false
            }
            // An empty field is treated as valid with no discount, but confirming is blocked.
            buttonPositive.isEnabled = false
            discount = 0.0
            percentage = 0
            return true
        }
    }

    // Clears the error on valid input and otherwise focuses the field. It then redraws the price
    // and percentage from discount whether or not the input was valid.
    private fun editTextDiscountValidator(valid: Boolean) {
        if (valid) {
            layoutDiscount.isErrorEnabled = false
            layoutDiscount.error = null
        } else {
            edittextDiscount.requestFocus()
        }

        val promoPriceValue = priceItem - discount
        // A discount equal to the price gives 0 and shows 100 %, even though validateDiscountParam
        // flagged it as over price. A negative result shows 0 and 0 % without updating promoPrice.
        if (promoPriceValue == 0.0) {
            textviewPrice.text = "${promoPriceValue.toInt()}"
            promoPrice = promoPriceValue
            edittextPercentage.setText("100 %")
        } else if (promoPriceValue > 0) {
            textviewPrice.text = "${promoPriceValue.toInt()}"
            promoPrice = promoPriceValue
            edittextPercentage.setText("$percentage %")
        } else {
            textviewPrice.text = "0"
            edittextPercentage.setText("0 %")
        }
    }

    // Rounds down: a discount of 33 on a price of 100 gives 33, and a discount of 1 on a price of
    // 150 gives floor(0.66…) = 0.
    private fun calculatePercentage(discount: Double, price: Float): Int {
        return Math.floor((discount / price) * 100).toInt()
    }

    // Chained setters collect the arguments for newInstance. Position and price must both be set
    // before builder(), or the !! conversions throw; discount may stay null.
    open class Builder {

        var position: Int? = null
        var price: Float? = null
        var discount: Double? = null

        fun setPositionItemVariation(position: Int): Builder {
            this.position = position
            return this
        }

        fun setPriceItemVariation(price: Float): Builder {
            this.price = price
            return this
        }

        fun setDiscountItemVariation(discount: Double?): Builder {
            this.discount = discount
            return this
        }

        fun builder(): PromoPriceDialogFragment {
            return PromoPriceDialogFragment.newInstance(position!!, price!!, discount)
        }

    }

    companion object {
        private const val ARGS_POSITION = ":position"
        const val RESULT_POSITION = ":position"
        private const val ARGS_PRICE = ":price"
        private const val ARGS_DISCOUNT = ":discount"
        const val RESULT_PRICE_ORIGINAL = ":price_original"
        const val RESULT_PROMO_PRICE = ":promo_price"
        const val RESULT_DISCOUNT_PRICE = ":discount_price"
        const val RESULT_ENABLED = ":enabled"

        /**
         * The discount is stored only when non-null, and initInstance then reads its absence as 0.
         */
        fun newInstance(positionItem: Int, priceItem: Float, discountItem: Double?): PromoPriceDialogFragment {
            val promoPriceDialogFragment = PromoPriceDialogFragment()
            val bundle = Bundle()
            bundle.putInt(ARGS_POSITION, positionItem)
            bundle.putFloat(ARGS_PRICE, priceItem)
            discountItem?.let { bundle.putDouble(ARGS_DISCOUNT, discountItem) }
            promoPriceDialogFragment.arguments = bundle
            return promoPriceDialogFragment
        }
    }
}
