/*
 * Sends a POST that deletes one photo from a stuff item and expects the updated Stuff back in a
 * ResultEntity. The stuff id and the photo index are both held from construction and written out
 * by getParams. The result is tagged UPDATE_STUFF.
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

public class DeleteStuffPhotoRequest extends SsRequest<Stuff> {
    private String mStuffId;
    private int mStuffIndex;

    public DeleteStuffPhotoRequest(String stuffId, int index) {
        super(Request.Method.POST,
                "https://api.market.example/stuff/photo/delete", new TypeReference<ResultEntity<Stuff>>() {}.getType());
        mStuffId = stuffId;
        mStuffIndex = index;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuffId", mStuffId);
        // The int index is sent as its decimal string under imageId, so index 2 goes out as "2".
        // The value is passed through without a range check.
        putParam("imageId", String.valueOf(mStuffIndex));
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.UPDATE_STUFF;
    }
}
