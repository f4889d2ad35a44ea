/*
 * Sends an order id with confirm fixed to the string "true" on every call.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class ConfirmToReceiveItemParam(val orderId: String): SSParam() {
    override fun composeParams() {
        addParam("orderId", orderId)
        addParam("confirm", "true")
    }
}
