/*
 * Plain holder for a list of cart ids; it composes no params itself.
 */
package com.dranotra.data.param

class DeleteCartItemParam(
        val cartIds: List<String>
)
