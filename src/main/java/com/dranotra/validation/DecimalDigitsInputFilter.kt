package com.dranotra.validation

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an edit that would leave more than digitsAfterPoint digits after the decimal point, for
 * example "12.345" with 2. Text before the point is not limited.
 */
class DecimalDigitsInputFilter(private val digitsAfterPoint: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val point = result.indexOf(".")
        // null keeps the edit as typed, "" drops it.
        return if (point >= 0 && result.length - point - 1 > digitsAfterPoint) "" else null
    }
}
