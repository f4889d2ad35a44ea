/*
 * Sends a PUT to the purchase endpoint with a shipping address and contact details for one order,
 * and expects a Message back. The constructor stores the shipping model and the ids. getParams
 * sends only the non-empty fields, so an empty field never clears a value on the server.
 */
package com.dranotra.service.remote.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;
import com.dranotra.ui.model.ShippingModel;

import java.util.Map;

/**
 * Request user update stuff shipping to get message data
 */
public class UpdatePurchaseShippingRequest extends SsRequest<Message> {

    /**
     * May be null, which skips every shipping field while the ids are still sent.
     */
    private ShippingModel mShipping;
    private String mOrderId;
    private String mStuffId;
    private String mGroupId;

    public UpdatePurchaseShippingRequest(String orderId, String groupId,
                                         String stuffId, ShippingModel shipping) {
        super(Method.PUT, "https://api.market.example/purchase", new TypeReference<ResultEntity<Message>>() {
        }.getType());
        mShipping = shipping;
        mOrderId = orderId;
        mStuffId = stuffId;
        mGroupId = groupId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Each of the six shipping values is checked on its own. For example, a model with only a
        // name and a city set yields just shippingName and shippingCity. This differs from the
        // logistic request, which sends empty values as "".
        if (mShipping != null) {
            if (!TextUtils.isEmpty(mShipping.getName())) {
                putParam("shippingName", mShipping.getName());
            }

            if (!TextUtils.isEmpty(mShipping.getAddress())) {
                putParam("shippingAddress", mShipping.getAddress());
            }

            if (!TextUtils.isEmpty(mShipping.getEmail())) {
                putParam("shippingEmail", mShipping.getEmail());
            }

            if (!TextUtils.isEmpty(mShipping.getCity())) {
                putParam("shippingCity", mShipping.getCity());
            }

            if (!TextUtils.isEmpty(mShipping.getPostalCode())) {
                putParam("shippingPostalCode", mShipping.getPostalCode());
            }

            if (!TextUtils.isEmpty(mShipping.getTel())) {
                putParam("shippingTel", mShipping.getTel());
            }
        }

        // The order, group and stuff ids share the same purchase endpoint as the logistic and
        // order updates. The group id travels as "offer" and the stuff id as "stuff".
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
        return EventType.UPDATE_PURCHASE_SHIPPING;
    }
}
