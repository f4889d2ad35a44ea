/*
 * Issues a PUT that takes one stuff item off the popular list and expects the updated Stuff in a
 * ResultEntity. The stuff id is stored at construction and written as stuffId whenever getParams
 * builds the map. Responses are tagged REMOVE_POPULAR.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class DeletePopularRequest extends SsRequest<Stuff> {
    private String mStuffId;

    public DeletePopularRequest(String stuffId) {
        super(Request.Method.PUT,
                "https://api.market.example/stuff/popular/remove", new TypeReference<ResultEntity<Stuff>>() {}.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuffId", mStuffId);
        return super.getParams();
    }

    /**
     * Marked Nullable, although this override returns a fixed constant.
     */
    @Nullable
    @Override
    public EventType getEventType() {
        return EventType.REMOVE_POPULAR;
    }
}
