/*
 * Fetches the users linked to one user for a given InterestType and turns the server's answer into
 * an SsEvent for the listener. getParams sends the type's toString value and the user id.
 * deliverResponse picks one of three outcomes: the decoded list on success, an empty list for one
 * specific error code and domain pair, or the error itself. Every delivered event carries the
 * LIST_FOLLOW type and the request's mEventTag.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.service.remote.response.User;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ListFollowRequest extends SsRequest<List<User>> {

    private String mUserId;

    private InterestType mType;

    public ListFollowRequest(String userId, InterestType type) {
        super("https://api.marketplace.example/user/follow/list", new TypeReference<ResultEntity<List<User>>>() {
        }.getType());
        this.mUserId = userId;
        this.mType = type;
    }

    @Override
    protected void deliverResponse(@NonNull ResultEntity<List<User>> response) {
        Response.Listener<SsEvent<List<User>>> listener = getListener();
        // With no listener set, the response is dropped without building an event.
        if (listener != null) {
            SsEvent e;
            // A failure matching isListFollowEmptyError (code 10000 and domain 100000) is
            // delivered as an empty list instead of an error. Any other failure carries its
            // ErrorEntity.
            if (response.getAction()) {
                e = new SsEvent<List<User>>(getEventType(), response.getOutput());
            } else if (isListFollowEmptyError(response.getError())) {
                e = new SsEvent<List<User>>(getEventType(), Collections.<User>emptyList());
            } else {
                e = new SsEvent<List<User>>(getEventType(), response.getError());
            }
            e.setTag(mEventTag);
            listener.onResponse(e);
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // mType must be non-null here, because toString is called on it directly.
        putParam("type", mType.toString());
        putParam("id", mUserId, true);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_FOLLOW;
    }

    public boolean isListFollowEmptyError(@NonNull ErrorEntity error) {
        return (error.getCode() == 10000 && error.getDomain() == 100000);
    }
}
