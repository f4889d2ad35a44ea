package com.dranotra.extensions

import android.content.res.Resources
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Utils for View
 */

val View.dm: DisplayMetrics get() = resources.displayMetrics

/**
 * The fragment's view, which must exist by now (support 28.0.0's Fragment has no requireView()).
 */
fun Fragment.requireView(): View =
        view ?: throw IllegalStateException("Fragment $this has no view")

fun View.show(){
  if (View.GONE == visibility || View.INVISIBLE == visibility)
    visibility = View.VISIBLE
}

fun View.hide(){
  if (View.INVISIBLE == visibility || View.VISIBLE == visibility)
    visibility = View.GONE
}

fun View.invisible(){
  if (View.GONE == visibility || View.VISIBLE == visibility)
    visibility = View.INVISIBLE
}

fun ViewGroup.inflateLayout(@LayoutRes layoutRes: Int,
                            attachToRoot: Boolean = false): View {

  return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * densityDpi / DENSITY_DEFAULT (160) is the dp scale factor, so at 480 dpi 10dp gives 30px.
 * System metrics are used, not this view's context.
 */
fun Float.pxToDp(): Int = Math.round(this / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))

fun Float.dpToPx(): Int = Math.round(this * (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))

fun Int.pxToDp() : Int = Math.round(this / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))

fun Int.dpToPx() : Int = Math.round(this * (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))

/**
 * Adding 0.5 before truncating rounds positive results; at density 2.75, 10dp gives 28px.
 */
fun View.dpToPx(dp: Int): Int { return  (dp * dm.density + 0.5).toInt() }

fun View.pxToDp(px: Int): Int { return  (px / dm.density + 0.5).toInt() }
