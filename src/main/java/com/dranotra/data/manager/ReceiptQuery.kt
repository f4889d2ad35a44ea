/*
 * Produces the GraphQL sub-selection for a receipt from the fields ReceiptQueryBuilder adds.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

object ReceiptQuery : (GraphQL.Query) -> GraphQL {
    override fun invoke(query: GraphQL.Query): GraphQL {
        return graphQL(ReceiptQueryBuilder)
    }
}
