package com.dranotra.validation

abstract class ValidationRule<T> {
    var errorListener: (() -> Unit)? = null

    var validateValue: T? = null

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
