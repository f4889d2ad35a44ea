package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

/**
 * Field selection for a full transaction. Both "_id" and "id" are requested. Names must match the
 * server schema exactly, and each nested field gets its sub-selection from the query object passed
 * with it.
 */
object TransactionQsBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(query: GraphQL.Builder) {
        query.query("_id")
        query.query("id")
        query.query("netQuantity")
        query.query("netPrice")
        query.query("paymentMethod")
        query.query("orderStatus")
        query.query("createdDate")
        query.query("updatedDate")
        query.query("paymentDate")
        query.query("remark")
        query.query("campaignCode", TransactionIdQuery)
        query.query("discountDetail", CampaignQuery)
        query.query("seller", PartnerQuery)
        query.query("customer", UserQuery)
        query.query("logistic", TrackingQuery)
        query.query("stuffs", ItemQuery)
        query.query("receipt", ReceiptQuery)
        query.query("redeemedPoint", RedeemedPointQuery)
        query.query("earnedPoint", EarnedPointQuery)
        query.query("totalDiscount")
    }
}
