/*
 * Logs in by POSTing a Facebook token to the login endpoint. The reply is parsed as a ResultEntity
 * of plain Object, so no typed payload is read. getParams sends the token under the key facebook,
 * and the result is tagged LOGIN_WITH_FACEBOOK.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class FacebookLoginRequest extends SsRequest<Object> {
    private String mToken;

    public FacebookLoginRequest(String token) {
        super(Request.Method.POST, "https://api.market.example/user/login",
                new TypeReference<ResultEntity<Object>>() {}.getType());

        mToken = token;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("facebook", mToken);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LOGIN_WITH_FACEBOOK;
    }
}
