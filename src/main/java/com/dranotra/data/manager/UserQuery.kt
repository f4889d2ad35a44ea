/*
 * Returns the GraphQL that graphQL builds from UserFields, including its shipping entry.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

object UserQuery: (GraphQL.Query) -> GraphQL {
    override fun invoke(query: GraphQL.Query): GraphQL {
        return graphQL(UserFields)
    }
}
