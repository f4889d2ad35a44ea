/*
 * Passes six tracking names, from provider through slug, to the given builder's query method in
 * listed order.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object TrackingFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("provider")
        builder.query("label")
        builder.query("fee")
        builder.query("trackingNumber")
        builder.query("aftershipId")
        builder.query("slug")
    }
}
