/*
 * Returns the GraphQL that graphQL builds from PartnerFields on each call.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

object PartnerQuery: (GraphQL.Query) -> GraphQL {
    override fun invoke(query: GraphQL.Query): GraphQL {
        return graphQL(PartnerFields)
    }
}
