/*
 * Wraps a single order id and registers it with the base param under the key orderId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class GetTransactionByIdParam(
        val orderId: String
) : SSParam() {

    override fun composeParams() {
        addParam("orderId", orderId)
    }
}
