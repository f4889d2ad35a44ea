/*
 * Fetches a User by id from the user view endpoint. The id is assigned through setUserId after
 * construction and can be read back with getUserId. getParams sends the current value under id,
 * and the response is parsed into a User inside a ResultEntity tagged GET_USER.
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

public class GetUserRequest extends SsRequest<User> {
    private String mUserId;

    public GetUserRequest() {
        super("https://api.market.example/user/view", new TypeReference<ResultEntity<User>>() {}.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("id", mUserId, true);
        return super.getParams();
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    @Nullable
    @Override
    public EventType getEventType() {
        return EventType.GET_USER;
    }
}
