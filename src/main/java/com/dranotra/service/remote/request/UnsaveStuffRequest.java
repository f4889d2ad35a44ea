/*
 * Posts a stuff id to the wish-list removal endpoint and expects a Wish in the result wrapper. The
 * id is held from construction until getParams stages it. The response is tagged UNSAVED_STUFF.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Wish;

import java.util.Map;

/**
 * Remove stuff from wish list
 */
public class UnsaveStuffRequest extends SsRequest<Wish> {

    private String mStuffId;

    public UnsaveStuffRequest(String stuffId) {
        super(Method.POST, "https://api.market.example/user/wish/remove", new TypeReference<ResultEntity<Wish>>() {
        }.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The id goes under the key "stuff", not "id", which differs from the unlike request.
        putParam("stuff", mStuffId);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UNSAVED_STUFF;
    }
}
