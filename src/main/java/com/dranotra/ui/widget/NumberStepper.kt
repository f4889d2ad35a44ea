/*
 * Shows an integer kept between minValue and maxValue, with buttons to decrease and increase it. A
 * view switcher swaps in a loading child while a change is pending. Each click enters the loading
 * state and then either steps the value at once or, when a change listener is set, passes the
 * proposed value to that listener and waits for onChangedSuccess or onChangedFail before stepping
 * and leaving the loading state. Value writes go through updateValue, which keeps the text, mValue
 * and button icons in line with the bounds.
 */
package com.dranotra.ui.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dranotra.R
import kotlinx.android.synthetic.main.view_number_stepper.view.*

class NumberStepper : LinearLayout {

    // Defaults for the bounds, used until a caller sets minValue or maxValue.
    companion object {
        private const val MAX_VALUE = 99
        private const val MIN_VALUE = 0

        // State of view switcher
        private const val VIEW_SHOW = 0
        private const val VIEW_LOADING = 1
    }

    // Property initializers run before this body, so initInflate sees minValue as MIN_VALUE.
    constructor(context: Context?) : super(context) {
        initInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflate()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflate()
    }

    // Holds the last in-range value written by updateValue; the bound setters compare against it.
    private var mValue: Int = MIN_VALUE
    var maxValue: Int = MAX_VALUE
        set(value) {
            // Lowering the max below the current value clamps to it, e.g. a value of 10 with
            // maxValue set to 5 shows 5.
            field = value
            if (mValue > value) {
                updateValue(value)
            }
        }

    var minValue: Int = MIN_VALUE
        set(value) {
            field = value
            if (mValue < value) {
                updateValue(value)
            }
        }

    // Gets the proposed value and a callback; the stepper only leaves the loading state when the
    // callback is invoked.
    private var mOnNumberChangedListener: ((Int, NumberStepperListener) -> Unit)? = null

    private var mIsLoad: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()

        buttonIncrease.setOnClickListener {
            switchStepperState(true)
            if (mOnNumberChangedListener != null) {
                // Empty text counts as 0. An out-of-range step, e.g. 100 with a max of 99, ends
                // loading without calling the listener.
                val newValue = (getValue() ?: 0) + 1
                if (!isInRange(newValue)) {
                    switchStepperState(false)
                } else {
                    mOnNumberChangedListener?.invoke(newValue, object : NumberStepperListener {
                        override fun onChangedSuccess() {
                            // The step is applied only after success, and it is taken from the
                            // text shown at that moment.
                            increaseValue()
                            switchStepperState(false)
                        }

                        override fun onChangedFail() {
                            switchStepperState(false)
                        }
                    })
                }
            } else {
                // With no listener the step applies at once; updateValue drops it if it leaves the
                // range.
                increaseValue()
                switchStepperState(false)
            }
        }
        buttonDecrease.setOnClickListener {
            switchStepperState(true)
            if (mOnNumberChangedListener != null) {
                // Mirrors the increase path with a step of minus one.
                val newValue = (getValue() ?: 0) - 1
                if (!isInRange(newValue)) {
                    switchStepperState(false)
                } else {
                    mOnNumberChangedListener?.invoke(newValue, object : NumberStepperListener {
                        override fun onChangedSuccess() {
                            decreaseValue()
                            switchStepperState(false)
                        }

                        override fun onChangedFail() {
                            switchStepperState(false)
                        }
                    })
                }
            } else {
                decreaseValue()
                switchStepperState(false)
            }
        }
    }

    // PUBLIC METHODS ----------------------------------------------------------------------

    fun getValue(): Int? {
        val value = textViewValue.text.toString()
        // Empty text gives null; otherwise the text is parsed as an Int.
        return if (value.isEmpty()) null else value.toInt()
    }

    // Out-of-range values leave the text unchanged, but the button icons are still set from the
    // given value.
    fun setValue(value: Int) {
        updateValue(value)
    }

    fun setError(error: Boolean) {
        if (error) {
            textViewValue.setTextColor(ContextCompat.getColor(context, R.color.dranotra_red))
        } else {
            textViewValue.setTextColor(ContextCompat.getColor(context, R.color.dranotra_default_text))
        }
    }

    fun setOnNumberChangeListener(listener: ((value: Int, stepperListener: NumberStepperListener) -> Unit)?) {
        mOnNumberChangedListener = listener
    }

    // PRIVATE METHODS ----------------------------------------------------------------------

    private fun initInflate() {
        orientation = HORIZONTAL
        // Passing this as the root attaches the layout children, so the synthetic view references
        // work after this line.
        inflate(context, R.layout.view_number_stepper, this)
        updateValue(minValue)
    }

    private fun increaseValue() {
        // Empty text starts from minValue, so the first step from empty gives minValue plus or
        // minus one.
        var value = getValue() ?: minValue
        value++
        updateValue(value)
    }

    private fun decreaseValue() {
        var value = getValue() ?: minValue
        value--
        updateValue(value)
    }

    @SuppressLint("SetTextI18n")
    private fun updateValue(newValue: Int) {
        // Accepting a value also clears any error colour set through setError.
        if (isInRange(newValue)) {
            setError(false)
            mValue = newValue
            textViewValue.text = "$newValue"
        }
        updateButtonState(newValue)
    }

    private fun updateButtonState(newValue: Int) {
        // Icons turn inactive at or past a bound, e.g. with min 0 and value 0 the decrease icon is
        // inactive.
        if (newValue <= minValue) {
            buttonDecrease.setImageResource(R.drawable.ic_decrease_inactive)
        } else {
            buttonDecrease.setImageResource(R.drawable.ic_decrease)
        }

        if (newValue >= maxValue) {
            buttonIncrease.setImageResource(R.drawable.ic_increase_inactive)
        } else {
            buttonIncrease.setImageResource(R.drawable.ic_increase)
        }
    }

    private fun isInRange(newValue: Int): Boolean {
        // Both bounds are inclusive.
        return minValue <= newValue && maxValue >= newValue
    }

    private fun switchStepperState(isLoading: Boolean) {
        mIsLoad = isLoading
        // Child index 1 is the loading view and index 0 shows the value.
        viewSwitcherStepper.displayedChild = if (mIsLoad) VIEW_LOADING else VIEW_SHOW
    }

    // Passed to the change listener, which reports whether the proposed value was accepted.
    interface NumberStepperListener {
        fun onChangedSuccess()
        fun onChangedFail()
    }
}
