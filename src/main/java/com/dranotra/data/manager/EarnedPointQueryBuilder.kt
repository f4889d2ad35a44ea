/*
 * Adds the "type" and "point" fields, in that order, to a GraphQL builder.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object EarnedPointQueryBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("type")
        builder.query("point")
    }
}
