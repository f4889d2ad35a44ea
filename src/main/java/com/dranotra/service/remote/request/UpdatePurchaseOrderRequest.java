/*
 * Sends a PUT to the purchase endpoint with only the order fields that changed, comparing an
 * original order model against an edited one, and expects a Message back. The ids are added when
 * they are non-empty. Quantity, shipping fee and discount are each added only when they differ
 * from the original and are not empty.
 */
package com.dranotra.service.remote.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;
import com.dranotra.ui.model.PurchaseOrderModel;

import java.util.Map;

public class UpdatePurchaseOrderRequest extends SsRequest<Message> {

    /**
     * Holds the values before editing. The order id is taken from it, and each field below is
     * compared against it.
     */
    private PurchaseOrderModel mPurchaseOrder;
    /**
     * Holds the edited values. Its quantity, shipping fee and discount must be non-null, because
     * equals is called on them.
     */
    private PurchaseOrderModel mUpdatePurchaseOrder;
    private String mStuffId;
    private String mGroupId;

    public UpdatePurchaseOrderRequest(String groupId, String stuffId, PurchaseOrderModel changeOrder,
                                      PurchaseOrderModel updateOrder) {
        super(Method.PUT, "https://api.market.example/purchase", new TypeReference<ResultEntity<Message>>() {
        }.getType());

        mPurchaseOrder = changeOrder;
        mUpdatePurchaseOrder = updateOrder;
        mStuffId = stuffId;
        mGroupId = groupId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        if (!TextUtils.isEmpty(mGroupId)) {
            putParam("offer", mGroupId);
        }

        if (!TextUtils.isEmpty(mStuffId)) {
            putParam("stuff", mStuffId);
        }

        // The original order must be non-null, because its id is read without a check.
        if (!TextUtils.isEmpty(mPurchaseOrder.getPurchaseOrderId())) {
            putParam("orderId", mPurchaseOrder.getPurchaseOrderId());
        }

        // Quantity is sent only if it changed and is non-empty. For example, original "2" and
        // edited "3" sends quantity=3. Equal values send nothing. An edited value of "" differs
        // from "2" but is still skipped.
        if (!mUpdatePurchaseOrder.getQuantity().equals(mPurchaseOrder.getQuantity())) {
            if (!TextUtils.isEmpty(mUpdatePurchaseOrder.getQuantity())) {
                putParam("quantity", mUpdatePurchaseOrder.getQuantity());
            }
        }

        if (!mUpdatePurchaseOrder.getShippingFee().equals(mPurchaseOrder.getShippingFee())) {
            if (!TextUtils.isEmpty(mUpdatePurchaseOrder.getShippingFee())) {
                putParam("shippingFee", mUpdatePurchaseOrder.getShippingFee());
            }
        }

        // The discount follows the same rule. Comparison is by string, so "5" and "5.0" count as
        // different and "5.0" would be sent.
        if (!mUpdatePurchaseOrder.getDiscount().equals(mPurchaseOrder.getDiscount())) {
            if (!TextUtils.isEmpty(mUpdatePurchaseOrder.getDiscount())) {
                putParam("discount", mUpdatePurchaseOrder.getDiscount());
            }
        }

        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_PURCHASE_ORDER;
    }
}
