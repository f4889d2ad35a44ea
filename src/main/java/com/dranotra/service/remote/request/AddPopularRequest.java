/*
 * Sends a PUT to the popular add endpoint naming one stuff item, and expects a ResultEntity
 * wrapping the updated Stuff. The request reports as ADD_POPULAR.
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

public class AddPopularRequest extends SsRequest<Stuff> {

    private String mStuffId;

	public AddPopularRequest(String stuffId) {
		super(Request.Method.PUT, "https://api.market.example/stuff/popular/add", new TypeReference<ResultEntity<Stuff>>(){}.getType());
        mStuffId = stuffId;
	}

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The id goes under the key stuffId here, while the count requests for comments and wishes
        // use the key stuff.
        putParam("stuffId", mStuffId);
        return super.getParams();
    }

    @Override
	public EventType getEventType() {
		return EventType.ADD_POPULAR;
	}
}
