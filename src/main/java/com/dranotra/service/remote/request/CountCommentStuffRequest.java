/*
 * Fetches the number of comments on one stuff item as an Integer and reports as
 * COUNT_COMMENT_STUFF.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class CountCommentStuffRequest extends SsRequest<Integer> {

    private String mStuffId;

    public CountCommentStuffRequest(String stuffId) {
        super("https://api.market.example/stuff/comment/count", new TypeReference<ResultEntity<Integer>>(){}.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The stuff id is sent under the key stuff; it is put before super.getParams so that it is
        // in place when the base map is returned.
        putParam("stuff", mStuffId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.COUNT_COMMENT_STUFF;
    }
}
