/*
 * Posts an updated phone number for an already verified shop and expects the updated User back.
 * Only the phone is taken from the ShopModel, and it is read when getParams runs.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.model.ShopModel;

import java.util.Map;

public class VerifyUpdateRequest extends SsRequest<User> {

    private ShopModel mShop;

    public VerifyUpdateRequest(ShopModel shop) {
        super(Method.POST, "https://api.market.example/user/shop/update", new TypeReference<ResultEntity<User>>() {
        }.getType());
        mShop = shop;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Only tel is sent, and it is sent even when empty. Any other ShopModel fields are ignored
        // here.
        putParam("tel", mShop.getTel());
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.VERIFY_UPDATE;
    }

}
