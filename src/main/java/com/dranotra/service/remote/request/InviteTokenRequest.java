/*
 * Asks the invite-token endpoint for a user's invite token as a single string in a ResultEntity.
 * The user id given at construction is sent as id, no HTTP method is passed to SsRequest, and the
 * result is tagged GET_INVITE_TOKEN.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class InviteTokenRequest extends SsRequest<String> {
    private String mUserId;

    public InviteTokenRequest(String userId) {
        super("https://api.market.example/user/token/invite", new TypeReference<ResultEntity<String>>() {}.getType());

        mUserId = userId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("id", mUserId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.GET_INVITE_TOKEN;
    }
}
