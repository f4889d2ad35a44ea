/*
 * Requests recommendation features by name. The constructor stores the name, and getParams sends
 * it as "featureNames" together with a constant "fromWeb" value of "true". Results decode as
 * ResultEntity<List<Recommend>> and are labelled LIST_RECOMMEND_BY_NAME.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Recommend;

import java.util.List;
import java.util.Map;

public class ListRecommendByNameRequest extends SsRequest<List<Recommend>> {

    private String mName;

    public ListRecommendByNameRequest(String name) {
        super("https://api.marketplace.example/feature/list/names", new TypeReference<ResultEntity<List<Recommend>>>() {
        }.getType());
        mName = name;
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        // The name string is sent unchanged; any joining of several names is left to the caller.
        putParam("featureNames", mName);
        putParam("fromWeb", "true");
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_RECOMMEND_BY_NAME;
    }
}
