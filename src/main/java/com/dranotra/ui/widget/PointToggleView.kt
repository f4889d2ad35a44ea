/*
 * Shows a points balance with its discount and a switch for applying points. Setting point
 * refreshes both text views through an observable delegate, and setting isUsePoint sets the
 * switch. Switch changes reach the outside listener only while the point value is above zero.
 * Otherwise the switch is flipped back, and an attempt to turn it on opens a dialog. Both
 * properties are stored in a bundle inside SavedState and assigned again on restore, which reruns
 * their observers. The switch listener is attached in onFinishInflate, after init has inflated the
 * layout.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.os.Parcelable
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.dranotra.R
import com.dranotra.extensions.toDecimalFormat
import com.dranotra.ui.model.PointModel
import com.dranotra.ui.widget.base.SavedState
import kotlinx.android.synthetic.main.view_point_toggle.view.*
import org.parceler.Parcels
import kotlin.properties.Delegates

class PointToggleView : RelativeLayout {
    /**
     * Gets only the switch changes that pass the positive-points check in bindEvent; while it is
     * null, even allowed changes go nowhere.
     */
    private var mListener: CompoundButton.OnCheckedChangeListener? = null

    companion object {
        /**
         * These are the bundle keys under which point and isUsePoint are stored inside SavedState.
         */
        private val SAVED_POINT_MODEL = ":SAVED_POINT_MODEL"
        private val SAVED_IS_USE_POINT = ":SAVED_IS_USE_POINT"
    }

    /**
     * Every assignment, including one made during restore, rewrites both text views; a null model
     * shows a zero value and a zero discount.
     */
    var point: PointModel? by Delegates.observable<PointModel?>(null) {_, _, newValue ->
        updateTextView(newValue)
    }

    /**
     * This sets the switch directly, so the change goes through the check in bindEvent and reaches
     * mListener only if points are positive.
     */
    var isUsePoint: Boolean by Delegates.observable(false) {_, _, newValue ->
        updateToggle(newValue)
    }

    constructor(context: Context): super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)

        // point is written only when it is non-null, and restore checks for the key, so a saved
        // null leaves the current point unchanged.
        point?.let {model ->
            state.bundle.putParcelable(SAVED_POINT_MODEL, Parcels.wrap(model))
        }
        state.bundle.putBoolean(SAVED_IS_USE_POINT, isUsePoint)

        return state
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            // point is restored before isUsePoint so that the switch check in bindEvent already
            // sees the restored value when the switch is set.
            if (state.bundle.containsKey(SAVED_POINT_MODEL)) {
                point = Parcels.unwrap<PointModel>(state.bundle.getParcelable(SAVED_POINT_MODEL))
            }

            if (state.bundle.containsKey(SAVED_IS_USE_POINT)) {
                isUsePoint = state.bundle.getBoolean(SAVED_IS_USE_POINT)
            }

        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindEvent()
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        mListener = listener
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.view_point_toggle, this)
    }

    private fun bindEvent() {
        // Without usable points the switch is reverted and an explanation is shown
        buttonTogglePoint.setOnCheckedChangeListener{ buttonView, isChecked ->

            if ((point?.value ?: 0) > 0) {
                mListener?.onCheckedChanged(buttonView, isChecked)
            } else {
                // This puts the switch back to its previous state; the info dialog is shown only
                // for an attempt to turn it on.
                buttonTogglePoint.isChecked = !isChecked
                if (isChecked) {
                    showPointInfo()
                }
            }
        }
    }

    internal fun updateTextView(pointViewModel: PointModel?) {
        // 포인트와 할인
        val value = pointViewModel?.value ?: 0
        val discount = pointViewModel?.discount ?: 0.0

        // A positive discount selects the discount message, and anything else the default one. For
        // example, discount 0.0 with value 1500 shows the default text with a formatted 0 next to
        // a formatted 1500.
        val available = if (discount > 0) R.string.point_usable_discount else R.string.point_usable_default_discount
        textViewpointValue.text = context.getString(R.string.point_usable_value, value.toDecimalFormat())

        textViewpointDiscount.text = context.getString(available, discount.toDecimalFormat())
    }

    internal fun updateToggle(isToggle: Boolean) {
        buttonTogglePoint.isChecked = isToggle
    }

    private fun showPointInfo() {
        SSDialog.Builder(context)
            .setTitle(context.getString(R.string.point_dranotra))
            .setMessage(context.getString(R.string.point_cannot_use_point))
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
