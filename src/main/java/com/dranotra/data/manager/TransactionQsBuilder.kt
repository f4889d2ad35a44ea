/*
 * Builds the field selection for a transaction: scalar fields are added by name, while nested
 * objects pass a second argument, a query function such as ReceiptQuery, that supplies their
 * sub-selection. Fields are added in the order of these calls.
 */
package com.dranotra.data.manager

import com.dranotra.graphql.GraphQL

object TransactionQsBuilder : (GraphQL.Builder) -> Unit {
    override fun invoke(builder: GraphQL.Builder) {
        builder.query("_id")
        builder.query("id")
        builder.query("netQuantity")
        builder.query("netPrice")
        builder.query("paymentMethod")
        builder.query("orderStatus")
        builder.query("createdDate")
        builder.query("updatedDate")
        builder.query("paymentDate")
        builder.query("remark")
        builder.query("campaignCode", TransactionIdQuery)
        builder.query("discountDetail", CampaignQuery)
        builder.query("seller", PartnerQuery)
        builder.query("customer", UserQuery)
        builder.query("logistic", TrackingQuery)
        builder.query("stuffs", ItemQuery)
        builder.query("receipt", ReceiptQuery)
        // Redeemed and earned points share the same type-and-point sub-selection, built by their
        // own query objects.
        builder.query("redeemedPoint", RedeemedPointQuery)
        builder.query("earnedPoint", EarnedPointQuery)
        builder.query("totalDiscount")
    }
}
