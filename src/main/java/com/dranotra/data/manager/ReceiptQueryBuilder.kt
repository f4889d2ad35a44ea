/*
 * Adds the receipt fields to a GraphQL builder: path, source bank id and account, destination bank
 * id, and amount.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object ReceiptQueryBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("path")
        builder.query("fromBankId")
        builder.query("fromBankAccount")
        builder.query("toBankId")
        builder.query("amount")
    }
}
