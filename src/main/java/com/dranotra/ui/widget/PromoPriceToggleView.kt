/*
 * A LinearLayout that inflates a promo-price layout holding a switch, a detail section and price
 * labels. Assigning promotion fills the labels, sets the switch and shows or hides the detail
 * section. Each switch change is passed first to the optional external listener and then shows or
 * hides the detail section. The switch listener is attached in onFinishInflate. The error and
 * normal color methods recolor the same four labels.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.dranotra.R
import com.dranotra.extensions.getCurrencyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.model.PromotionModel
import kotlinx.android.synthetic.main.view_stuff_promoprice.view.*
import kotlin.properties.Delegates

@Suppress("DEPRECATION")
class PromoPriceToggleView : LinearLayout {

    private var mOnToggleCheckedChangeListener: OnCheckedChangeListener? = null

    // Refreshes the price texts and toggle state whenever a non-null promotion is set
    var promotion : PromotionModel? by Delegates.observable<PromotionModel?>(null, { _, _, b ->
        b?.let {
            // The discount shows as a minus sign before its currency text, e.g. discountPrice 5000
            // becomes "-" plus the formatted 5000.
            textViewDiscountCost.text = "-".plus(it.discountPrice.getCurrencyText())
            // The promo price is original minus discount, e.g. 20000 - 5000 formats 15000.
            textViewPromoPrice.text = (it.originalPrice - it.discountPrice).getCurrencyText()
            // If the checked state changes after onBindEvent has run, this fires the switch
            // listener, so the external listener is notified too.
            buttonTogglePromoPrice.isChecked = it.enabled
            // Called directly because setting isChecked to its current value fires no listener, so
            // the detail section would otherwise keep its old visibility.
            setDisplayPromoPriceDetailWithToggle(it.enabled)
        }
    })

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * The switch listener is attached only here, after the view's children exist.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        onBindEvent()
    }

    fun setOnToggleCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnToggleCheckedChangeListener = listener
    }

    fun getButtonEditPromoPriceButton() : AppCompatButton  = buttonEditPromoPrice
    /**
     * Returns 0.0 when no promotion has been set.
     */
    fun getDiscountPrice() : Double {
        return promotion?.discountPrice ?: 0.0
    }
    /**
     * Overwrites only the label and leaves promotion unchanged.
     */
    fun setTextPromoPrice(promoPrice: Int) { textViewPromoPrice.text = promoPrice.getCurrencyText()
    }

    fun getTogglePromoPrice() : SwitchCompat = buttonTogglePromoPrice

    fun setDisplayPromoPriceDetailWithToggle(isChecked: Boolean) {
        if (isChecked) {
            displayLayoutPromoPriceDetail()
        } else {
            hideLayoutPromoPriceDetail()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        // Passing this as root attaches the inflated children, which the synthetic view accessors
        // then read.
        LinearLayout.inflate(context, R.layout.view_stuff_promoprice, this)
    }

    fun displayLayoutPromoPriceDetail() { layoutPromoPriceDetail.show() }
    fun hideLayoutPromoPriceDetail() { layoutPromoPriceDetail.hide() }

    fun displayErrorLayoutPromoPriceDetail() {
        layoutPromoPriceDetail.show()
        textViewDiscountMethod.setTextColor(ContextCompat.getColor(context, R.color.promotion_red))
        textViewDiscountCost.setTextColor(ContextCompat.getColor(context, R.color.promotion_red))
        textViewPromoPriceMethod.setTextColor(ContextCompat.getColor(context, R.color.promotion_red))
        textViewPromoPrice.setTextColor(ContextCompat.getColor(context, R.color.promotion_red))
    }

    /**
     * Restores the caption color and, like the error version, leaves the detail section shown.
     */
    fun hideErrorLayoutPromoPriceDetail() {
        layoutPromoPriceDetail.show()
        textViewDiscountMethod.setTextColor(ContextCompat.getColor(context, R.color.dark_caption))
        textViewDiscountCost.setTextColor(ContextCompat.getColor(context, R.color.dark_caption))
        textViewPromoPriceMethod.setTextColor(ContextCompat.getColor(context, R.color.dark_caption))
        textViewPromoPrice.setTextColor(ContextCompat.getColor(context, R.color.dark_caption))
    }

    private fun onBindEvent() {
        // The external listener runs before the detail section is shown or hidden.
        buttonTogglePromoPrice.setOnCheckedChangeListener { compoundButton, isChecked ->
            mOnToggleCheckedChangeListener?.onToggleCheckedChangeListener(compoundButton, isChecked)
            setDisplayPromoPriceDetailWithToggle(isChecked)
        }
    }

    interface OnCheckedChangeListener {
        fun onToggleCheckedChangeListener(view: CompoundButton, isChecked: Boolean)
    }
}
