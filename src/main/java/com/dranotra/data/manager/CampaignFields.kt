/*
 * Passes campaignCode and then redeemedPoint to the given builder's query method.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object CampaignFields: (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("campaignCode")
        builder.query("redeemedPoint")
    }
}
