package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

/**
 * Receipt sub-selection. Both bank id and account are requested for the sender, but only the bank
 * id for the receiver.
 */
object ReceiptQueryBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(query: GraphQL.Builder) {
        query.query("path")
        query.query("fromBankId")
        query.query("fromBankAccount")
        query.query("toBankId")
        query.query("amount")
    }
}
