/*
 * Plain holder for cart ids, a discount and a query string qs that can be reassigned.
 */
package com.dranotra.data.param

class GetUsablePointParam(
        val cartIds: List<String>,
        val discount: Double,
        var qs: String
)
