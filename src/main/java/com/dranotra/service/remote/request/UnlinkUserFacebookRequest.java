/*
 * Asks the server to unlink the current user's Facebook account and expects the updated User back.
 * It sends no parameters of its own. It uses the constructor without an explicit method, so
 * SsRequest chooses the HTTP method, and it reports FACEBOOK_UNLINK.
 */
package com.dranotra.service.remote.request;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

public class UnlinkUserFacebookRequest extends SsRequest<User> {

    public UnlinkUserFacebookRequest() {
        super("https://api.market.example/user/facebook/unlink", new TypeReference<ResultEntity<User>>() {
        }.getType());
    }

    @Override
    public EventType getEventType() {
        return EventType.FACEBOOK_UNLINK;
    }
}
