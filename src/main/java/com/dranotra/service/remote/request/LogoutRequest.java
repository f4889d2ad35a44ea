/*
 * Logs the current user out with a GET to the logout endpoint. It adds no parameters of its own
 * and expects a ResultEntity wrapping a User, delivered under the LOGOUT event.
 */
package com.dranotra.service.remote.request;

import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

public class LogoutRequest extends SsRequest<User> {
    public LogoutRequest() {
        super(
                Request.Method.GET,
                "https://api.storefront.example/user/logout",
                new TypeReference<ResultEntity<User>>(){}.getType()
        );
    }

    @Override
    public EventType getEventType() {
        return EventType.LOGOUT;
    }
}
