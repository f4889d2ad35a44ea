/*
 * Wraps one group order id and registers it with the base param under groupOrderId.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class GetGroupTransactionByIdParam(
        val groupOrderId: String
) : SSParam() {

    override fun composeParams() {
        addParam("groupOrderId", groupOrderId)
    }
}
