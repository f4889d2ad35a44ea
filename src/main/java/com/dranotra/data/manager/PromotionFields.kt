/*
 * Passes enabled and then originalPrice to the builder's query method; ItemFields reaches these
 * through PromotionQuery.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object PromotionFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("enabled")
        builder.query("originalPrice")
    }
}
