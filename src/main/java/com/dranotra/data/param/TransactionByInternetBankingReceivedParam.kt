/*
 * Composes a single chargeId param from the value passed to the constructor.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class TransactionByInternetBankingReceivedParam(val chargeId: String) : SSParam() {
    override fun composeParams() {
            addParam("chargeId", chargeId)
    }

}
