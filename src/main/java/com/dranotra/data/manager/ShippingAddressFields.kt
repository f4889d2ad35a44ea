/*
 * Passes six address names, from name through postalCode, to the builder's query method;
 * UserFields reaches them through ShippingAddressQuery.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object ShippingAddressFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("name")
        builder.query("address")
        builder.query("email")
        builder.query("tel")
        builder.query("city")
        builder.query("postalCode")
    }
}
