/*
 * Sends a bank-transfer receipt for an order as a PUT to the transaction receipt endpoint and
 * expects a ResultEntity wrapping an OrderEntity. getParams maps each constructor value onto a
 * server parameter name, several of which differ from the property names.
 */
package com.dranotra.service.remote.request

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.dranotra.data.entity.OrderEntity
import com.dranotra.data.entity.base.ResultEntity
import com.dranotra.data.volley.TypeReference
import com.dranotra.service.remote.event.EventType
import com.dranotra.service.remote.request.base.SsRequest

class UploadReceiptRequest(val mOrderId: String?,
                           val mDateTimeTransfer: String?,
                           val mImageToken: String?,
                           val mTransferFrom: String?,
                           val mTransferTo: String?,
                           val mAmountTransfer: String?,
                           val mBankAccount: String?) : SsRequest<OrderEntity>(Request.Method.PUT, "https://api.market.example/transaction/receipt", object : TypeReference<ResultEntity<OrderEntity>>() {}.type) {

    override fun getEventType(): EventType = EventType.UPLOAD_RECEIPT

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // Only orderId is passed with the extra true flag, the same flag
        // UpdateLogisticMethodRequest passes for its JSON payload.
        putParam("orderId", mOrderId, true)
        // The image token goes out under the shorter name token, and the transfer source and
        // target under fromBankId and toBankId.
        putParam("token", mImageToken)
        putParam("transferDate", mDateTimeTransfer)
        putParam("fromBankId", mTransferFrom)
        putParam("toBankId", mTransferTo)
        // The amount is already a String, so no number formatting happens here and netPrice
        // carries whatever text the caller passed.
        putParam("netPrice", mAmountTransfer)
        putParam("fromBankAccount", mBankAccount)
        return super.getParams()
    }
}
