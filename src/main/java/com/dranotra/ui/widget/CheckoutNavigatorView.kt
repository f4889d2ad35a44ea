/*
 * Draws checkout progress across four steps, from shipping to confirmation. Assigning state
 * redraws the icons, connector lines and labels. Each step reached after shipping turns its own
 * icon, lines and text to the active look. The delegate's starting value does not run the
 * callback, so the view is redrawn at construction only when the XML attribute is present.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.dranotra.R

import kotlinx.android.synthetic.main.view_checkout_state_navigator.view.*

import kotlin.properties.Delegates

class CheckoutNavigatorView : RelativeLayout {

    enum class CheckoutState {
        STATE_SHIPPING, STATE_ADDRESS, STATE_PAYMENT, STATE_CONFIRM
    }

    /**
     * Delegates.observable calls displayNavigator on every assignment, including one that repeats
     * the current value, but never for the initial STATE_SHIPPING.
     */
    var state: CheckoutState by Delegates.observable(CheckoutState.STATE_SHIPPING) { property, oldValue, newValue ->
        displayNavigator(newValue)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_checkout_state_navigator, this)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CheckoutNavigatorView,
                0, 0
            )
            try {
                // The attribute is used as an index into values(), so it must lie in 0..3 and
                // follow the enum's declaration order.
                val stateIndex = typedArray.getInt(R.styleable.CheckoutNavigatorView_checkoutState, CheckoutState.STATE_SHIPPING.ordinal)
                // Assigning through the delegate draws the navigator right after inflation.
                state = CheckoutState.values()[stateIndex]
            } finally {
                typedArray.recycle()
            }
        }

    }

    /**
     * STATE_SHIPPING activates none of the three steps. STATE_PAYMENT, for example, turns address
     * and payment to child 1 with red lines and text, while confirm stays light gray. The final
     * else covers STATE_CONFIRM.
     */
    internal fun displayNavigator(state: CheckoutState) {
        if (CheckoutState.STATE_SHIPPING == state) {
            setActiveIcon(0, 0, 0)
            setLineColor(R.color.dranotra_light_gray, R.color.dranotra_light_gray, R.color.dranotra_light_gray)
            setTextColor(R.color.dranotra_light_gray, R.color.dranotra_light_gray, R.color.dranotra_light_gray)
        } else if (CheckoutState.STATE_ADDRESS == state) {
            setActiveIcon(1, 0, 0)
            setLineColor(R.color.dranotra_red, R.color.dranotra_light_gray, R.color.dranotra_light_gray)
            setTextColor(R.color.dranotra_red, R.color.dranotra_light_gray, R.color.dranotra_light_gray)
        } else if (CheckoutState.STATE_PAYMENT == state) {
            setActiveIcon(1, 1, 0)
            setLineColor(R.color.dranotra_red, R.color.dranotra_red, R.color.dranotra_light_gray)
            setTextColor(R.color.dranotra_red, R.color.dranotra_red, R.color.dranotra_light_gray)
        } else {
            setActiveIcon(1, 1, 1)
            setLineColor(R.color.dranotra_red, R.color.dranotra_red, R.color.dranotra_red)
            setTextColor(R.color.dranotra_red, R.color.dranotra_red, R.color.dranotra_red)
        }
    }

    /**
     * Each argument is the child index shown by that step's ViewSwitcher. The code uses 1 for
     * steps that have been reached and 0 for the rest.
     */
    private fun setActiveIcon(address: Int, payment: Int, confirm: Int) {
        viewSwitcherAddress.displayedChild = address
        viewSwitcherPayment.displayedChild = payment
        viewSwitcherConfirm.displayedChild = confirm
    }

    /**
     * Each step has two line segments, and both get the same color.
     */
    private fun setLineColor(@ColorRes address: Int, @ColorRes payment: Int, @ColorRes confirm: Int) {
        drawLineAddress1.setBackgroundColor(ContextCompat.getColor(context, address))
        drawLineAddress2.setBackgroundColor(ContextCompat.getColor(context, address))

        drawLinePayment1.setBackgroundColor(ContextCompat.getColor(context, payment))
        drawLinePayment2.setBackgroundColor(ContextCompat.getColor(context, payment))

        drawLineConfirm1.setBackgroundColor(ContextCompat.getColor(context, confirm))
        drawLineConfirm2.setBackgroundColor(ContextCompat.getColor(context, confirm))

    }

    private fun setTextColor(@ColorRes address: Int, @ColorRes payment: Int, @ColorRes confirm: Int) {
        textViewStateAddress.setTextColor(ContextCompat.getColor(context, address))
        textViewStatePayment.setTextColor(ContextCompat.getColor(context, payment))
        textViewStateConfirm.setTextColor(ContextCompat.getColor(context, confirm))
    }

}
