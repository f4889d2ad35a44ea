/*
 * Row showing a tracking status, its last-update time and an icon, inflated into this LinearLayout
 * by every constructor; callers fill it through the three setters in any order.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dranotra.R
import com.dranotra.extensions.fromAfterShiptoString
import kotlinx.android.synthetic.main.view_order_status_aftership.view.*

class OrderStatusAfterShipView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    private fun init(context: Context) {
        inflate(context, R.layout.view_order_status_aftership, this)
    }

    // Takes a string resource id, not text.
    fun setAfterShipStatus(textStaus: Int) {
        textViewAfterShipStatus.text = context.getString(textStaus)
    }

    fun setAfterShipUpdate(textUpdateDate: String?) {
        // A null date leaves the text empty via the safe call; otherwise the extension gets the
        // same string as receiver and argument.
        textViewAfterShipUpdate.text = textUpdateDate?.fromAfterShiptoString(textUpdateDate)
    }

    fun setIconAfterShip(drawable: Int) {
        iconAftership.setImageResource(drawable)
    }
}
