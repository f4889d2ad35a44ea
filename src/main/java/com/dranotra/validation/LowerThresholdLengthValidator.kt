package com.dranotra.validation

open class LowerThresholdLengthValidator : ValidationRule<Int>() {
    val DEFAULT_LIMIT_LENGTH = 3000
    var limitLengthValue = DEFAULT_LIMIT_LENGTH
        @JvmName("limitLengthValue") set

    // Kotlin callers also set the limit by a setter call, which a Kotlin property does not offer.
    fun setLimitLengthValue(value: Int) {
        limitLengthValue = value
    }

    override fun hasError(): Boolean? {
        val value = validateValue ?: 0
        // Fails below the limit. Null becomes 0, so it fails too.
        return value < limitLengthValue || value <= 0
    }
}
