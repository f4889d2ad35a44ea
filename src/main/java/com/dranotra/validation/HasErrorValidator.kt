/*
 * Uses the given Boolean as the error flag, so true means invalid.
 */
package com.dranotra.validation

open class HasErrorValidator : ValidationRule<Boolean>() {
    override fun hasError(): Boolean? {
        return validateValue
    }
}
