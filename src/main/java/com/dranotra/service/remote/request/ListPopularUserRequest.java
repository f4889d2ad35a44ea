/*
 * Describes a request with no parameters of its own whose response is decoded as
 * ResultEntity<List<Seller>> and labelled LIST_USER_POPULAR for listeners.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Seller;

import java.util.List;

public class ListPopularUserRequest extends SsRequest<List<Seller>> {

    /**
     * The class does not override getParams, so it adds nothing beyond what SsRequest provides.
     */
    public ListPopularUserRequest() {
        super("https://api.marketplace.example/user/popular", new TypeReference<ResultEntity<List<Seller>>>() {
        }.getType());
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_USER_POPULAR;
    }
}
