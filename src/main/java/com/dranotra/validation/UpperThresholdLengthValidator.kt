/*
 * Fails a length above limitLengthValue, which defaults to 3000, and also a length of zero or
 * less; an unset value counts as zero.
 */
package com.dranotra.validation

open class UpperThresholdLengthValidator : ValidationRule<Int>() {
    val DEFAULT_LIMIT_LENGTH = 3000
    var limitLengthValue = DEFAULT_LIMIT_LENGTH

    override fun hasError(): Boolean? {
        val value = validateValue ?: 0
        return value > limitLengthValue || value <= 0
    }
}
