/*
 * Returns the GraphQL that graphQL builds from ItemFields, including its promotion entry.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

object ItemQuery : (GraphQL.Query) -> GraphQL {
    override fun invoke(query: GraphQL.Query): GraphQL {
        return graphQL(ItemFields)
    }
}
