/*
 * Builds parameters for submitting a bank-transfer receipt: six required fields are always added,
 * while the sender's account is added only when non-null.
 */
package com.dranotra.data.param

import com.dranotra.data.param.base.SSParam

class UploadReceiptParam(
    val groupOrderId: String,
    val imageToken: String,
    val transferDate: String,
    val fromBankId: String,
    val toBankId: String,
    val netPrice: String,
    val fromBankAccount: String?
) : SSParam() {

    override fun composeParams() {
        addParam("groupOrderId", groupOrderId)
        // The imageToken property is sent under the key "token".
        addParam("token", imageToken)
        addParam("transferDate", transferDate)
        addParam("fromBankId", fromBankId)
        addParam("toBankId", toBankId)
        addParam("netPrice", netPrice)

        fromBankAccount?.let {
            addParam("fromBankAccount", it)
        }
    }
}
