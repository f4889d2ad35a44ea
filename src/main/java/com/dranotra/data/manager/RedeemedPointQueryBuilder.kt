/*
 * Adds "type" and "point" to a GraphQL builder, the same fields EarnedPointQueryBuilder selects.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object RedeemedPointQueryBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("type")
        builder.query("point")
    }
}
