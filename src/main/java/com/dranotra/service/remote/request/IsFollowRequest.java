/*
 * Checks whether a user is followed, reading a Boolean from a ResultEntity. The user id passed in
 * is sent as id. The answer is tagged IS_FOLLOW, which differs from the FOLLOW_USER tag of the
 * follow POST.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class IsFollowRequest extends SsRequest<Boolean> {
    private String mUserId;

    public IsFollowRequest(String userId) {
        super("https://api.market.example/user/follow/status", new TypeReference<ResultEntity<Boolean>>() {}.getType());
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
        return EventType.IS_FOLLOW;
    }
}
