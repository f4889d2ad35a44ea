/*
 * Composes three string params, returnUri, groupOrderId and bank, in that order, from the
 * constructor values each time composeParams runs.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class TransactionByInternetBankingParam(
    val returnUri: String,
    val groupOrderId: String,
    val bank: String
) : SSParam() {

    override fun composeParams() {
        addParam("returnUri", returnUri)
        addParam("groupOrderId", groupOrderId)
        addParam("bank", bank)
    }
}
