/*
 * Checks that the given number lies between minValue and maxValue inclusive, which default to zero
 * and Int.MAX_VALUE.
 */
package com.dranotra.validation

open class NumberValidator(
    @set:JvmName("minValue") var minValue: Int = 0,
    @set:JvmName("maxValue") var maxValue: Int = Int.MAX_VALUE
) : ValidationRule<Number>() {
    // Kotlin callers also set the bounds by setter calls, which a Kotlin property does not offer.
    fun setMinValue(value: Int) {
        minValue = value
    }

    fun setMaxValue(value: Int) {
        maxValue = value
    }

    override fun hasError(): Boolean? {
        // An unset value becomes -1, which fails against the default minimum of 0 but passes if
        // minValue is -1 or lower.
        return when (val value = validateValue ?: -1) {
            is Int -> {
                (value < minValue) || value > maxValue
            }
            is Short -> {
                (value < minValue) || value > maxValue
            }
            is Long -> {
                (value < minValue) || value > maxValue
            }
            is Float -> {
                (value < minValue) || value > maxValue
            }
            is Double -> {
                (value < minValue) || value > maxValue
            }
            else -> {
                // Any other Number type, such as Byte or BigDecimal, always fails, whatever its
                // value.
                true
            }
        }
    }
}
