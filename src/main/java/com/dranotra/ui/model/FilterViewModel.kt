/*
 * A labelled value of any type with a mutable selected flag, initially false.
 */
package com.dranotra.ui.model

data class FilterViewModel<T> (
    val label: String,
    val value: T,
    var selected: Boolean = false
)
