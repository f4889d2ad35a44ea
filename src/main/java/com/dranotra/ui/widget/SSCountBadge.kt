/*
 * Builds a numeric badge on the Badger library's TextBadge, drawn over a white oval outline.
 * create returns a Factory holding the context, a limit of 99 and an SSBadgeShape. Each badge that
 * Factory creates gets the limit, and setCount turns an int into the text shown.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.support.annotation.FloatRange
import android.support.annotation.IntRange
import android.support.v4.content.ContextCompat
import android.view.Gravity
import berlin.volders.badger.BadgeShape
import berlin.volders.badger.TextBadge
import com.dranotra.R

class SSCountBadge private constructor(context: Context, shape: BadgeShape, private val limit : Int) : TextBadge(context, shape) {

    /**
     * Example with limit 99: 0 sets null text, 42 sets "42" and 150 sets "99+"; a negative count
     * throws IllegalArgumentException from require.
     */
    fun setCount(@IntRange(from = 0) count: Int) {
        require(count >= 0) { "Count must be more than 0 " }
        when{
            count in 0..limit -> setCount(if (count == 0) null else count.toString())
            else -> setCount("$limit+")
        }
    }

    private fun setCount(count: String?) {
        setText(count)
    }

    class Factory(private val context: Context, private val limit : Int,shape: BadgeShape) : TextBadge.Factory<SSCountBadge>(context, shape) {

        override fun createBadge(): SSCountBadge {
            return SSCountBadge(context, shape, limit)
        }
    }

    class SSBadgeShape(context: Context, @FloatRange(from = 0.0, to = 1.0) scale: Float, gravity: Int) : BadgeShape(scale, 1f, gravity) {

        /**
         * Reused by every onDraw call instead of allocating a new RectF for each draw.
         */
        private val region: RectF
        private val paint: Paint

        init {
            region = RectF()
            paint = Paint()
            paint.isAntiAlias = true

            paint.color = ContextCompat.getColor(context, R.color.dranotra_white)
        }
        /**
         * Example: a 40x20 region gives sx 4 and sy 2, so a 48x24 oval is first filled with the
         * white paint. The passed paint then draws the original oval over it, leaving a white rim.
         */
        override fun onDraw(canvas: Canvas, region: Rect, paint: Paint) {
            val sx = region.width() * 0.1f
            val sy = region.height() * 0.1f
            this.region.set(region)
            this.region.left -= sx
            this.region.top -= sy
            this.region.right += sx
            this.region.bottom += sy
            canvas.drawOval(this.region, this.paint)
            this.region.set(region)
            canvas.drawOval(this.region, paint)

        }

    }
    companion object {

        @JvmStatic
        fun create(context: Context): Factory {
            val shape = SSBadgeShape(context,0.5f, Gravity.END or Gravity.TOP)
            return   Factory(context,99,shape)
        }
    }
}
