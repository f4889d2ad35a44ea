/*
 * Marks a variation list invalid when two or more entries share a label, and counts an unset list
 * as an error too.
 */
package com.dranotra.validation

import com.dranotra.service.remote.response.Variation

open class DuplicateNameVariationListValidator : ValidationRule<List<Variation>>() {

    fun getIndexDuplicateName(variationList: List<Variation>): List<Int> {
        val duplicateList = mutableListOf<Int>()
        variationList.forEachIndexed { i, variation ->
            for (j in i + 1..variationList.lastIndex) {
                val variation2 = variationList[j]
                if (variation.label == variation2.label) {
                    duplicateList.add(i)
                    duplicateList.add(j)
                }
            }
        }
        return duplicateList.distinct()
    }


    override fun hasError(): Boolean? {
        return validateValue?.let {
            getIndexDuplicateName(it).isNotEmpty()
        } ?: true
    }
}
