/*
 * Counts the stuff owned by a user, with the type fixed to selling, and parses an Integer. The
 * constructor takes no owner, so callers set it through setOwnerId before the parameters are
 * built. The request reports as COUNT_SELLING.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class CountSellingRequest extends SsRequest<Integer> {

    /**
     * Stays null unless setOwnerId is called.
     */
    private String mOwnerId;

    public CountSellingRequest() {
        super("https://api.market.example/stuff/owner/count", new TypeReference<ResultEntity<Integer>>(){}.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The owner id goes through the three-argument putParam, and the fixed type uses the
        // two-argument form.
        putParam("ownerId", mOwnerId, true);
        putParam("type", "selling");
        return super.getParams();
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String mOwnerId) {
        this.mOwnerId = mOwnerId;
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.COUNT_SELLING;
    }
}
