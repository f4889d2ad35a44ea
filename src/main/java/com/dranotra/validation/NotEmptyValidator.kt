/*
 * Fails only an empty string, so a string of spaces passes.
 */
package com.dranotra.validation

open class NotEmptyValidator : ValidationRule<String>() {
    override fun hasError(): Boolean? {
        return validateValue?.isEmpty()
    }
}
