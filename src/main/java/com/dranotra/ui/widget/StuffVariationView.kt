/*
 * A vertical LinearLayout that inflates a form with variation, price and quantity fields, a
 * promo-price toggle and an add-promo button, and hands them to a host screen. Construction reads
 * the variationEnable attribute and inflates the layout. onFinishInflate then applies that flag to
 * the variation row and attaches the text watchers. Each watcher forwards edits to the one
 * listener held in mListener. The error methods set or clear messages on the field layouts or pass
 * the call on to the promo-price view.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import kotlinx.android.synthetic.main.view_stuff_variation.view.*

class StuffVariationView : LinearLayout {

    interface OnTextChangeListener {
        fun onVariationChanged(editable: Editable?)
        fun onPriceChanged(editable: Editable?)
        fun onQuantityChanged(editable: Editable?)
    }

    // Null until setOnTextChangeListener is called, so edits made before then reach no one. Each
    // call replaces the previous listener.
    private var mListener: OnTextChangeListener? = null
    // Starts as true. init may overwrite it from XML, and onFinishInflate applies it to the
    // variation row.
    private var mVariationEnable: Boolean = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    // Android calls this only for views inflated from XML. A view built in code gets neither the
    // flag applied nor the watchers attached here.
    override fun onFinishInflate() {
        super.onFinishInflate()
        setVariationEnabled(mVariationEnable)
        onBindEvent()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL

        // With null attrs, as from the single-argument constructor, mVariationEnable keeps its
        // default of true.
        attrs?.let {
            val ta = context.theme.obtainStyledAttributes(it, R.styleable.StuffVariationView, 0, 0)
            try {
                // The row stays shown when the attribute is absent or no attrs are given.
                mVariationEnable = ta.getBoolean(R.styleable.StuffVariationView_variationEnable, true)
            } finally {
                ta.recycle()
            }
        }

        // Inflating with this as root puts the children straight into this layout. The synthetic
        // references such as layoutVariation resolve only after this line, so the two
        // error-appearance calls must come after it.
        inflate(context, R.layout.view_stuff_variation, this)
        layoutVariation.setErrorTextAppearance(R.style.TextAppearance_App_TextInputLayout)
        layoutPrice.setErrorTextAppearance(R.style.TextAppearance_App_TextInputLayout)
    }

    // Each watcher forwards from afterTextChanged, so the listener gets the finished Editable; the
    // other two callbacks are left empty. Calling this method again would add a second set of
    // watchers and double every callback.
    private fun onBindEvent() {
        editTextVariation.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mListener?.onVariationChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        editTextPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mListener?.onPriceChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        editTextQuantity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mListener?.onQuantityChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // Switches only between VISIBLE and GONE. If the row is INVISIBLE, neither branch matches, so
    // enable = true leaves it INVISIBLE.
    fun setVariationEnabled(enable: Boolean) {
        val viewVisibility = rootVariation.visibility
        if (enable && View.GONE == viewVisibility) {
            rootVariation.visibility = View.VISIBLE
        } else if (!enable && View.VISIBLE == viewVisibility) {
            rootVariation.visibility = View.GONE
        }
    }

    // The text is trimmed, so "  Red " comes back as "Red", and an empty or all-space field gives
    // "".
    fun getVariation(): String {
        return getVariationView().text.toString().trim()
    }

    fun getPrice(): String {
        return getPriceView().text.toString().trim()
    }

    fun getQuantity(): String {
        return getQuantityView().text.toString().trim()
    }

    // setText fires the watcher attached in onBindEvent, so the listener also gets
    // onVariationChanged for this change.
    fun setVariation(value: String?) {
        getVariationView().setText(value)
    }

    fun setPrice(value: String?) {
        getPriceView().setText(value)
    }

    fun setQuantity(value: String?) {
        getQuantityView().setText(value)
    }

    fun getVariationView(): EditText {
        return editTextVariation
    }

    fun getPriceView(): EditText {
        return editTextPrice
    }

    fun getQuantityView(): EditText {
        return editTextQuantity
    }

    fun getStuffPromoPriceView(): PromoPriceToggleView {
        return stuffPromoPrice
    }

    fun getAddPromoPriceButton(): AppCompatButton {
        return buttonAddPromoPrice
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener) {
        mListener = listener
    }

    fun errorLabelDuplicate() {
        layoutVariation.error = context.getString(R.string.error_duplicated_label_name)
    }

    // This and the other price errors all write to layoutPrice, so whichever was called last is
    // the message shown.
    fun errorPriceLessThanDiscount() {
        layoutPrice.error = context.getString(R.string.error_price_mustbe_than_promoprice)
    }

    fun errorPriceMoreDiscountLessThanOnePercent() {
        layoutPrice.error = context.getString(R.string.error_price_more_discount_less_than_one_percent)
    }

    fun errorPromotion() {
        getStuffPromoPriceView().displayErrorLayoutPromoPriceDetail()
    }

    fun errorPriceMustBeThanZero() {
        layoutPrice.error = context.getString(R.string.error_price_mustbe_than_zero)
    }

    // Clears both the message and the error flag on the variation layout.
    fun hideErrorLabelDuplicate() {
        layoutVariation.apply {
            isErrorEnabled = false
            error = null
        }
    }

    fun hideErrorPriceLessThanDiscount() {
        layoutPrice.apply {
            isErrorEnabled = false
            error = null
        }
    }

    // Clears whichever price message is showing, because they all share layoutPrice, plus the
    // promo detail errors. The duplicate-label error is left as it is.
    fun hideAllErrorDetailOfPromotion() {
        hideErrorPriceLessThanDiscount()
        getStuffPromoPriceView().hideErrorLayoutPromoPriceDetail()
    }

    // Visibility is changed through the project's show/hide extensions.
    fun displayButtonAddPromoPrice() {
        buttonAddPromoPrice.show()
    }

    fun hideButtonAddPromoPrice() {
        buttonAddPromoPrice.hide()
    }

    fun displayStuffPromoPrice() {
        stuffPromoPrice.show()
    }

    fun hideStuffPromoPrice() {
        stuffPromoPrice.hide()
    }
}
