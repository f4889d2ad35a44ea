/*
 * Builds the request parameters for setting an order's tracking number, adding the two optional
 * identifiers only when they are non-null.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class UpdateTrackingNumberParam(
    val orderId: String,
    val tracking: String,
    val aftershipId: String?,
    val slug: String?
) : SSParam() {

    override fun composeParams() {
        addParam("orderId", orderId)
        addParam("trackingNumber", tracking)

        // A null value leaves the key out altogether.
        aftershipId?.let {
            addParam("aftershipId", it)
        }

        slug?.let {
            addParam("slug", it)
        }
    }
}
