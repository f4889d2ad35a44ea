/*
 * Header showing an order status and its last-update date over a background image, inflated by
 * every constructor with a dark gray fill behind the layout.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dranotra.R
import com.dranotra.extensions.loadImage
import kotlinx.android.synthetic.main.view_order_status.view.*

class OrderStatusView : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    // Takes a drawable resource id and loads it into the background image view, not into the
    // view's own background.
    fun setBackgroud(@DrawableRes imageRes: Int) {
        imageViewOrderStatusBackground.loadImage(imageRes)
    }

    fun setValue(status: String?, date: String?) {
        textViewOrderStatus.text = status
        // The date is formatted into the last_update string resource rather than shown raw.
        textViewDateUpdated.text = context.getString(R.string.last_update, date)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.view_order_status, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_dark))
    }
}
