/*
 * Fetches the current user's point balance as an Integer from the result wrapper. It sends no
 * parameters, and it leaves the HTTP method to the SsRequest constructor without a method
 * argument.
 */
package com.dranotra.service.remote.request;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

/**
 * Available point to exchange
 */
public class UserPointRequest extends SsRequest<Integer> {

    /**
     * The response type is ResultEntity<Integer>, so the payload is parsed as a whole number.
     */
    public UserPointRequest() {
        super("https://api.market.example/user/point", new TypeReference<ResultEntity<Integer>>() {
        }.getType());
    }

    @Override
    public EventType getEventType() {
        return EventType.GET_USER_POINT;
    }
}
