/*
 * Fails an empty list; an unset list gives null, which validate treats as failure.
 */
package com.dranotra.validation

open class NotEmptyListValidator : ValidationRule<List<*>>() {
    override fun hasError(): Boolean? {
        return validateValue?.isEmpty()
    }
}
