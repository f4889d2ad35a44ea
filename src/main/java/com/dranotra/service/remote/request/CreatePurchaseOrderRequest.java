/*
 * Posts a purchase order for a stuff item within an offer and parses the reply as a Message. The
 * order id, quantity, shipping fee and discount are read from the PurchaseOrderModel when
 * getParams runs, not when the request is constructed. The request reports as
 * CREATE_PURCHASE_ORDER.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;
import com.dranotra.ui.model.PurchaseOrderModel;

import java.util.Map;

public class CreatePurchaseOrderRequest extends SsRequest<Message> {

    private String mStuffId;
    private String mGroupId;
    private PurchaseOrderModel mPurchaseOrder;

    /**
     * The offerId argument is stored as mGroupId and sent under the key offer. purchaseOrder must
     * be non-null, because getParams calls its getters directly.
     */
    public CreatePurchaseOrderRequest(String offerId, String stuffId, PurchaseOrderModel purchaseOrder) {
        super(Request.Method.POST, "https://api.market.example/purchase", new TypeReference<ResultEntity<Message>>(){}.getType());
        mPurchaseOrder = purchaseOrder;
        mStuffId = stuffId;
        mGroupId = offerId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // All six parameters go through the three-argument putParam.
        putParam("offer", mGroupId, true);
        putParam("stuff", mStuffId, true);
        putParam("orderId", mPurchaseOrder.getPurchaseOrderId(), true);
        putParam("quantity", mPurchaseOrder.getQuantity(), true);
        putParam("shippingFee", mPurchaseOrder.getShippingFee(), true);
        putParam("discount", mPurchaseOrder.getDiscount(), true);

        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.CREATE_PURCHASE_ORDER;
    }
}
