/*
 * Runs the base list composition first, then sends the seller id under the key userId rather than
 * sellerId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSListParam

class ListEnabledLogisticBySellerIdParam(
        val sellerId: String
) : SSListParam() {
    override fun composeParams() {
        super.composeParams()
        addParam("userId", sellerId)
    }

}
