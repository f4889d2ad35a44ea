/*
 * Passes five partner names, from _id through logo, to the given builder's query method in listed
 * order.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object PartnerFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("_id")
        builder.query("name")
        builder.query("email")
        builder.query("tel")
        builder.query("logo")
    }
}
