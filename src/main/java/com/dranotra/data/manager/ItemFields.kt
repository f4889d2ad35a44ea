/*
 * Passes eight item names to the builder's query method in listed order; only promotion is passed
 * along with PromotionQuery, which wraps PromotionFields.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object ItemFields : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("_id")
        builder.query("name")
        builder.query("path")
        builder.query("promotion", PromotionQuery)
        builder.query("quantity")
        builder.query("price")
        builder.query("totalPriceEachCart")
        builder.query("label")
    }
}
