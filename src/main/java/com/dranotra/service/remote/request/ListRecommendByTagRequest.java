/*
 * Requests recommendations for one tag, with an optional positive limit. Both are turned into
 * parameters in getParams, and results are labelled LIST_RECOMMEND_BY_TAG.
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

public class ListRecommendByTagRequest extends SsRequest<List<Recommend>> {

    private String mTag;
    
    /**
     * Zero by default, which means no limit parameter is sent.
     */
    private int mLimit;
    
    public ListRecommendByTagRequest(String tag) {
        super("https://api.marketplace.example/feature/list/tag", new TypeReference<ResultEntity<List<Recommend>>>() {
        }.getType());
        mTag = tag;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }
    
    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        putParam("tag", mTag);
        // Only positive values are sent: setLimit(10) adds "limit" with the value "10", while 0 or
        // a negative value leaves the key out entirely.
        if (mLimit > 0) {
            putParam("limit", String.valueOf(mLimit));
        }
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_RECOMMEND_BY_TAG;
    }
}
