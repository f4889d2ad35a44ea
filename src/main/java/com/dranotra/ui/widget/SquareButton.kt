/*
 * Button that forces itself into a square whose side is the smaller of the two sizes it is
 * offered. onMeasure computes both candidate sizes, shrinks the larger side and passes exact specs
 * to the base measurement.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import android.view.View

class SquareButton : AppCompatButton {
    companion object {
        private val mScale = 1.0      // width:height = mScale:1
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var (origWidth, origHeight) = View.MeasureSpec.getSize(widthMeasureSpec) to View.MeasureSpec.getSize(heightMeasureSpec)

        val newWidth = (origHeight * mScale + 0.5).toInt()     // implicitly rounded down
        val newHeight = (origWidth / mScale + 0.5).toInt()

        // Shrink whichever dimension exceeds the mScale aspect ratio so the view fits both specs.

        if (origWidth.toDouble() > newWidth)
            // Example: offered 400 wide and 300 high, newWidth is 300 and 400 > 300, so the result
            // is 300x300. Offered 200x300, the width stays and the height becomes 200.
            origWidth = newWidth
        else
            origHeight = newHeight

        val width = View.MeasureSpec.makeMeasureSpec(origWidth, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(origHeight, View.MeasureSpec.EXACTLY)
        super.onMeasure(width, height)
    }
}
