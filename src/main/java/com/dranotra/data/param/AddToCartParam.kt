/*
 * Plain holder of the inputs for adding stuff to a cart. The label may be null.
 */
package com.dranotra.data.param

class AddToCartParam(
    val stuffId: String,
    val quantity: Int,
    val label: String?,
    val qs: String
)
