/*
 * Sends a PUT to the purchase endpoint with a logistic provider and tracking number for one order,
 * and expects a Message back. The constructor only stores its four inputs. getParams turns them
 * into form fields, adding the ids only when they are non-empty.
 */
package com.dranotra.service.remote.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.param.UpdateLogisticParam;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;

import java.util.Map;

/**
 * Request user update stuff logistic to get message data
 */
public class UpdatePurchaseLogisticRequest extends SsRequest<Message> {

    /**
     * May be null, in which case no logistic fields are sent at all.
     */
    private UpdateLogisticParam mParam;
    private String mOrderId;
    private String mStuffId;
    private String mGroupId;

    public UpdatePurchaseLogisticRequest(String orderId, String groupId,String stuffId, UpdateLogisticParam param) {
        super(Method.PUT, "https://api.market.example/purchase", new TypeReference<ResultEntity<Message>>() {
        }.getType());
        mParam = param;
        mOrderId = orderId;
        mStuffId = stuffId;
        mGroupId = groupId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // When a param object is present, both logistic keys are always sent. An empty or null
        // value is sent as "", so the field can be cleared on the server, unlike the id fields
        // below, which are left out when empty.
        if (mParam != null) {
            // For example, a provider of null becomes logisticProvider="", and a provider of
            // "Post" is sent as it is.
            if (TextUtils.isEmpty(mParam.getProvider())) {
                putParam("logisticProvider", "");
            } else {
                putParam("logisticProvider", mParam.getProvider());
            }

            if (TextUtils.isEmpty(mParam.getTrackingNumber())) {
                putParam("logisticTrackingNumber", "");
            } else {
                putParam("logisticTrackingNumber", mParam.getTrackingNumber());
            }
        }

        // The group id is sent under "offer". An empty or null id leaves the key out entirely.
        if (!TextUtils.isEmpty(mGroupId)) {
            putParam("offer", mGroupId);
        }

        if (!TextUtils.isEmpty(mStuffId)) {
            putParam("stuff", mStuffId);
        }

        if (!TextUtils.isEmpty(mOrderId)) {
            putParam("orderId", mOrderId);
        }
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_PURCHASE_LOGISTIC;
    }
}
