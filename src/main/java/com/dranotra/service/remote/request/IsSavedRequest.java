/*
 * Checks whether a stuff item is on the wish list, reading a Boolean from a ResultEntity. The id
 * from the constructor is sent under the key stuff, not id or stuffId, and the answer is tagged
 * IS_SAVED_STUFF.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class IsSavedRequest extends SsRequest<Boolean> {
    private String mStuffId;

    public IsSavedRequest(String stuffId) {
        super("https://api.market.example/stuff/wish/status",
                new TypeReference<ResultEntity<Boolean>>() {}.getType());
        mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuff", mStuffId);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.IS_SAVED_STUFF;
    }
}
