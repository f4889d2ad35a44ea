/*
 * Checks only the first variation, which needs a positive price, a quantity of zero or more, and a
 * label that is not empty.
 */
package com.dranotra.validation

import com.dranotra.service.remote.response.Variation

open class VariationListValidator : ValidationRule<List<Variation>>() {


    override fun hasError(): Boolean? {
        // An unset list gives null, which validate treats as failure; an empty list fails at the
        // next line.
        val variationList = validateValue ?: return null
        val defaultVariation = variationList.firstOrNull() ?: return true
        return !(defaultVariation.price > 0 && defaultVariation.quantity >= 0) ||
                defaultVariation.label.isNullOrEmpty()
    }
}
