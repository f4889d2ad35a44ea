/*
 * A value pair of type and order strings, compared field by field as a data class.
 */
package com.dranotra.ui.model

data class SortModel(
        val type: String,
        val order: String)
