/*
 * PUTs a stuff id to the admin delete endpoint and expects the affected Stuff back in a
 * ResultEntity. The id comes from the constructor and is written as stuffId by getParams. The
 * result is reported under HIDE_STUFF rather than a delete event.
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

public class HideByAdminRequest extends SsRequest<Stuff> {
    private String mStuffId;

    public HideByAdminRequest(String stuffId) {
        super(Request.Method.PUT,
                "https://api.market.example/stuff/adminDelete", new TypeReference<ResultEntity<Stuff>>() {}.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuffId", mStuffId);
        return super.getParams();
    }

    @Nullable
    @Override
    public EventType getEventType() {
        return EventType.HIDE_STUFF;
    }
}
