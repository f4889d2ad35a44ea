package com.dranotra.validation

abstract class ValidationRule<T> {
    var errorListener: (() -> Unit)? = null
        @JvmName("errorListener") set

    var validateValue: T? = null
        @JvmName("validateValue") set

    // Kotlin callers also set these two by setter calls, which a Kotlin property does not offer.
    fun setErrorListener(listener: (() -> Unit)?) {
        errorListener = listener
    }

    fun setValidateValue(value: T?) {
        validateValue = value
    }

    abstract fun hasError(): Boolean?

    fun validate(): Boolean {
        // A null result counts as an error and also notifies errorListener.
        return if (hasError() ?: true) {
            errorListener?.invoke()
            false
        } else {
            true
        }
    }
}
