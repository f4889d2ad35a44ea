/*
 * Requests the offer count with the type fixed to buying and parses an Integer result. Unlike the
 * other count requests, it reports no event type.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class CountBuyingRequest extends SsRequest<Integer> {

    public CountBuyingRequest() {
        super("https://api.market.example/offer/count", new TypeReference<ResultEntity<Integer>>(){}.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("type", "buying");
        return super.getParams();
    }

    @Nullable
	@Override
	public EventType getEventType() {
		// Returns null, as the Nullable annotation marks, so code that routes results by event
		// type must handle a missing type here.
		return null;
	}
}
