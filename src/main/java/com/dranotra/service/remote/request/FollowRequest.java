/*
 * POSTs a follow action for one user and expects a list of strings in a ResultEntity, tagged
 * FOLLOW_USER.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.List;
import java.util.Map;

public class FollowRequest extends SsRequest<List<String>> {
    private String mUserId;

    public FollowRequest(String userId) {
        super(Request.Method.POST, "https://api.market.example/user/follow", new TypeReference<ResultEntity<List<String>>>() {
        }.getType());
        mUserId = userId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The single user id is sent under the plural key ids, so each request as written carries
        // exactly one id.
        putParam("ids", mUserId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.FOLLOW_USER;
    }
}
