/*
 * POSTs a like for one stuff item and expects the updated Stuff back in a ResultEntity. The item
 * id is stored at construction and written by getParams, and the result is tagged LIKE_STUFF.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class LikeStuffRequest extends SsRequest<Stuff> {
    private String mStuffId;

    public LikeStuffRequest(String stuffId) {
        super(Request.Method.POST,
                "https://api.market.example/stuff/like", new TypeReference<ResultEntity<Stuff>>() {}.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The key here is id, while DeletePopularRequest and HideByAdminRequest send a stuff id
        // under stuffId.
        putParam("id", mStuffId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIKE_STUFF;
    }
}
