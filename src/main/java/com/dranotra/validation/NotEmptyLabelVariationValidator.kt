/*
 * Fails an unset list, or one where any variation's label is null or empty; an empty list passes.
 */
package com.dranotra.validation

import com.dranotra.service.remote.response.Variation

open class NotEmptyLabelVariationValidator : ValidationRule<List<Variation>>() {

    override fun hasError(): Boolean? {
        return validateValue?.any { it.label.isNullOrEmpty() } ?: true
    }
}
