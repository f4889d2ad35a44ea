/*
 * Posts a request to unlike one stuff item and expects the updated Stuff in the result wrapper.
 * The id stored by the constructor is staged as a parameter when getParams is called. The response
 * is tagged UNLIKE_STUFF.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class UnlikeStuffRequest extends SsRequest<Stuff> {

    private String mStuffId;

    public UnlikeStuffRequest(String stuffId) {
        super(Method.POST, "https://api.market.example/stuff/unlike", new TypeReference<ResultEntity<Stuff>>() {
        }.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The key here is "id", while the wish-list removal request sends the same kind of id
        // under "stuff".
        putParam("id", mStuffId);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UNLIKE_STUFF;
    }
}
