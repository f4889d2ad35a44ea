/*
 * Loads one featured recommendation by id, using the SsRequest constructor without a method
 * argument. The id given at construction is sent as the id parameter. The reply is parsed into a
 * Recommend inside a ResultEntity tagged GET_RECOMMEND.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Recommend;

import java.util.Map;

public class GetRecommendRequest extends SsRequest<Recommend> {
    private String mRecommendId;

    public GetRecommendRequest(String recommendId) {
        super("https://api.market.example/feature/view", new TypeReference<ResultEntity<Recommend>>() {}.getType());
        mRecommendId = recommendId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("id", mRecommendId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.GET_RECOMMEND;
    }
}
