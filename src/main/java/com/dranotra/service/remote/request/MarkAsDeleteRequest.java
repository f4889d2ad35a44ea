/*
 * Marks one stuff item as deleted by POSTing its id with deleted=true to the same update endpoint
 * the sold request uses. The server's updated Stuff comes back under DELETE_STUFF.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class MarkAsDeleteRequest extends SsRequest<Stuff> {

    private String mStuffId;

    public MarkAsDeleteRequest(String stuffId) {
        super(
                Request.Method.POST,
                "https://api.storefront.example/stuff/v2/update",
                new TypeReference<ResultEntity<Stuff>>(){}.getType()
        );
        this.mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The flag is the literal string "true", so this request can only set deleted, never clear
        // it.
        putParam("id", mStuffId);
        putParam("deleted", "true");
        return super.getParams();
    }
    @Override
    public EventType getEventType() {
        return EventType.DELETE_STUFF;
    }
}
