package com.dranotra.validation

open class NumberValidator(var minValue: Int = 0, var maxValue: Int = Int.MAX_VALUE) :
    ValidationRule<Number>() {
    override fun hasError(): Boolean? {
        // Bounds are inclusive. Null becomes -1 and fails the default minimum of 0. Other Number
        // types, such as Byte, always fail.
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
                true
            }
        }
    }
}
