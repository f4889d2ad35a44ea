/*
 * Passes four names to the builder's query method; only shipping is passed along with
 * ShippingAddressQuery, which wraps ShippingAddressFields.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object UserFields : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("_id")
        builder.query("avatar")
        builder.query("name")
        builder.query("shipping", ShippingAddressQuery)
    }
}
