package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

/**
 * chargeId is the id of the card token from the payment service; the server takes it as "token".
 */
class AddCardParam(val chargeId: String) : SSParam() {

    override fun composeParams() {
        addParam("token", chargeId)
    }
}
