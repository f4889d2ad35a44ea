/*
 * Fetches a single stuff item by id from the view endpoint and parses it into a Stuff inside a
 * ResultEntity. The id comes through the constructor and is written as id by getParams. The
 * SsRequest constructor without a method argument is used, and the result is tagged GET_STUFF.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class GetStuffRequest extends SsRequest<Stuff> {
    private String mStuffId;

    public GetStuffRequest(String stuffId) {
        super("https://api.market.example/stuff/view", new TypeReference<ResultEntity<Stuff>>() {}.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("id", mStuffId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.GET_STUFF;
    }
}
