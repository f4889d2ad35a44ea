/*
 * Looks up a User by shop name against the shop endpoint. The shop name is not a constructor
 * argument, so setShopName must be called before the request is sent. getParams reads mShopName at
 * that moment and sends it under the key url.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Map;

public class GetUserFromShopNameRequest extends SsRequest<User> {
    private String mShopName;

    public GetUserFromShopNameRequest() {
        super("https://api.market.example/shop", new TypeReference<ResultEntity<User>>() {}.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("url", mShopName, true);
        return super.getParams();
    }

    /**
     * Whatever value is set here is what getParams sends. Null is passed through unchanged.
     */
    public void setShopName(String shopName) {
        this.mShopName = shopName;
    }

    @Nullable
    @Override
    public EventType getEventType() {
        return EventType.GET_USER_BY_SHOP;
    }
}
