/*
 * Wraps ShippingAddressFields with graphQL; UserFields hands this object to builder.query for
 * shipping.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

object ShippingAddressQuery: (GraphQL.Query) -> GraphQL {
    override fun invoke(query: GraphQL.Query): GraphQL {
       return graphQL(ShippingAddressFields)
    }
}
