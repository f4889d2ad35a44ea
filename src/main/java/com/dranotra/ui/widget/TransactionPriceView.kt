/*
 * Shows a checkout price breakdown: point discount, campaign-code discount, point count, code
 * name, shipping cost and totals, in a vertical layout. Every constructor calls init, so the child
 * views exist before any setter runs. Assigning a CheckoutModel triggers an observable delegate
 * that sends the model's fields through the individual setters. The setters can also be called
 * directly. Discount rows are hidden and cleared when the amount is null, zero or negative.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dranotra.R
import com.dranotra.extensions.getCurrencyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.model.CheckoutModel
import kotlinx.android.synthetic.main.view_transaction_price.view.*
import kotlin.math.abs
import kotlin.properties.Delegates

class TransactionPriceView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    /**
     * The observer skips null. Every non-null assignment re-renders the model-driven rows, even
     * when the new model equals the old one.
     */
    private var mCheckoutModel: CheckoutModel? by Delegates.observable<CheckoutModel?>(null) { prop, old, new ->
        new?.let {
            displayTransactionByCheckoutModel(it)
        }
    }

    fun setCheckoutModel(checkoutModel: CheckoutModel) {
        mCheckoutModel = checkoutModel
    }

    fun setPointDiscount(discount: Double? = null, usePoint: Boolean = false) {
        // Null and non-positive amounts count as zero, so a discount of 0.0 hides the row even
        // when usePoint is true.
        val isZero = discount == null || discount <= 0
        if (isZero || !usePoint) {
            layoutPointDiscount.hide()
            textViewpointDiscountAmount.text = null
        } else {
            layoutPointDiscount.show()
            // The amount is shown negated, so 50.0 is formatted as -50.0.
            textViewpointDiscountAmount.text = (discount!! * -1).getCurrencyText()
        }
    }

    fun setPointUserUse(pointUse: Int? = null) {
        if (pointUse == null) {
            textViewShowPoint.text = null
        } else {
            // abs turns a count of -1200 into 1200, which then shows as the formatted number and
            // the points string inside parentheses.
            val pointDisplay = abs(pointUse).toDecimalFormat()
            val postfix = resources.getString(R.string.points)
            textViewShowPoint.text = "($pointDisplay $postfix)"
        }
    }

    fun setCampaignCodeDiscount(discount: Double? = null) {
        val isZero = discount == null || discount <= 0
        if (isZero) {
            layoutCampaignCodeAmount.hide()
            textviewCampaignCodeAmount.text = null
        } else {
            layoutCampaignCodeAmount.show()
            textviewCampaignCodeAmount.text = (discount!! * -1).getCurrencyText()
        }
    }

    fun setCodeName(codeName: String? = null) {
        // Blank strings such as "  " clear the text just as null does.
        if (codeName.isNullOrBlank()) {
            textViewCodeName.text = null
        } else {
            textViewCodeName.text = "(${codeName!!.toUpperCase()})"
        }
    }

    fun setTotalPrice(totalPrice: Double) {
        textViewTotalPrice.text = totalPrice.getCurrencyText()
    }

    fun setTextTotalPriceVersionSeller(text: String) {
        textviewTotalPriceTitle.text = text
    }

    /**
     * The order-total and shipping rows are always shown or hidden together.
     */
    fun setShowOrderSummaryForSeller(isVisibility: Boolean) {
        if (isVisibility) {
            layoutOrderTotal.show()
            layoutShippingCost.show()
        } else {
            layoutOrderTotal.hide()
            layoutShippingCost.hide()
        }
    }

    fun setShippingCost(shippingCost: Double) {
        // Shipping and order total force two decimals, while setTotalPrice uses the default
        // formatting.
        textViewShippingCost.text = shippingCost.getCurrencyText(forceShowTwoDecimalCurrency = true)
    }

    fun setOrderTotalPrice(orderTotalPrice: Double) {
        textViewOrderTotalPrice.text = orderTotalPrice.getCurrencyText(forceShowTwoDecimalCurrency = true)
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        inflate(context, R.layout.view_transaction_price, this)
    }

    /**
     * Shipping cost, order total, their visibility and the seller title are not set here, so they
     * keep the values given through their own setters.
     */
    internal fun displayTransactionByCheckoutModel(checkoutModel: CheckoutModel) {
        setPointDiscount(checkoutModel.discountPoint, checkoutModel.isUsePoint)
        setCampaignCodeDiscount(checkoutModel.discountCampaignCode)
        setTotalPrice(checkoutModel.totalPrice)
        setPointUserUse(checkoutModel.point?.value)
        setCodeName(checkoutModel.campaignCode?.code)
    }
}
