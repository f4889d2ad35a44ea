/*
 * Passes six names, from id through status, to the given builder's query method one call at a
 * time, in listed order.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object InternetBankingTransactionFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("id")
        builder.query("authorizeUri")
        builder.query("groupOrderId")
        builder.query("failureCode")
        builder.query("failureMessage")
        builder.query("status")
    }
}
