/*
 * Passes _id, name and code, in that order, to the given builder's query method.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object TransactionIdFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("_id")
        builder.query("name")
        builder.query("code")
    }
}
