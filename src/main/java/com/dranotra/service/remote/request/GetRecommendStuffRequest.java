/*
 * Pages through the stuff items under one featured recommendation. The caller creates the request,
 * then sets the feature id, page and limit before it is sent. getParams reads those fields at that
 * moment, and the reply is parsed as a list of Stuff in a ResultEntity.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;
import java.util.Map;

public class GetRecommendStuffRequest extends SsRequest<List<Stuff>> {
    /**
     * -1 marks page and limit as not set. mRecommendId starts as an empty string rather than null.
     */
    private int mPage = -1;
    private int mLimit = -1;
    private String mRecommendId = "";

    public GetRecommendStuffRequest() {
        super("https://api.market.example/feature/stuff", new TypeReference<ResultEntity<List<Stuff>>>() {}.getType());
    }

    public void setRecommendId(String recommendId) {
        mRecommendId = recommendId;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("featureId", mRecommendId);
        // A page or limit still at -1 becomes null before putParam. For example, setPage(3) sends
        // "3", while an untouched page passes null.
        putParam("page", mPage == -1 ? null : String.valueOf(mPage), true);
        putParam("limit", mLimit == -1 ? null : String.valueOf(mLimit), true);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.RECOMMEND_STUFF;
    }
}
