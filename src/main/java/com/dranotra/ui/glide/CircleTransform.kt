/*
 * Glide transformation that center-crops a bitmap to a square and paints it as an antialiased
 * circle, ignoring the requested output width and height.
 */
package com.dranotra.ui.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class CircleTransform(context: Context) : BitmapTransformation(context) {

    override fun transform(pool: BitmapPool?, toTransform: Bitmap?, outWidth: Int, outHeight: Int): Bitmap? {
        return CircleTransform.circleCrop(pool, toTransform)
    }

    /**
     * Glide 3 uses this id in its cache keys, and every CircleTransform instance returns the same
     * class name.
     */
    override fun getId(): String {
        return javaClass.name
    }

    companion object {

        /**
         * For a 200x100 source, size is 100, x is 50 and y is 0, so the middle 100x100 square is
         * kept and drawn as a circle of radius 50 centred at (50, 50). A null source gives null.
         */
        private fun circleCrop(pool: BitmapPool?, source: Bitmap?): Bitmap? {
            if (source == null) return null

            val size = Math.min(source.width, source.height)
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2

            val squared = Bitmap.createBitmap(source, x, y, size, size)

            // When a pool is given, a size-by-size ARGB_8888 bitmap is taken from it; with no
            // pool, a new one is created.
            val result = if (pool != null) {
                pool.get(size, size, Bitmap.Config.ARGB_8888)
            } else {
                null
            } ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(result)
            val paint = Paint()
            // CLAMP tiling is set for both axes, and antialiasing smooths the circle's edge.
            paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)
            return result
        }
    }
}
