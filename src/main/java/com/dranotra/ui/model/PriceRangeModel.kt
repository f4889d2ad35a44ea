/*
 * Formats a price range as min-max, for example 0-999999 with the defaults, or null-999999 when
 * min is null.
 */
package com.dranotra.ui.model

data class PriceRangeModel(val min: Int? = 0, val max: Int? = 999_999) {
    fun toQueryString(): String = "$min-$max"
}
