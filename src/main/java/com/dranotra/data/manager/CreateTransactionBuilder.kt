/*
 * Selects only the "_id" field on the given GraphQL builder.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object CreateTransactionBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("_id")
    }
}
