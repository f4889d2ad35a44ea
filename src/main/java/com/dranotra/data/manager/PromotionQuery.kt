/*
 * Wraps PromotionFields with graphQL; ItemFields hands this object to builder.query for promotion.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL
import com.dranotra.graphql.graphQL

object PromotionQuery : (GraphQL.Query) -> GraphQL {
    override fun invoke(query: GraphQL.Query): GraphQL {
        return graphQL(PromotionFields)
    }
}
