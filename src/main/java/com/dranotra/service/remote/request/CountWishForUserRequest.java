/*
 * Fetches a user's wish count as an Integer and reports as COUNT_WISH. The user id can come from
 * the constructor or, later, from setOwnerId, and the last value set is sent as id.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class CountWishForUserRequest extends SsRequest<Integer> {

    private String mUserId;

    public CountWishForUserRequest() {
        // The no-argument form leaves the user id null until setOwnerId is called.
        this(null);
    }

    public CountWishForUserRequest(String userId) {
        super("https://api.market.example/user/wish/count", new TypeReference<ResultEntity<Integer>>(){}.getType());
        mUserId = userId;
    }

    /**
     * Despite its name, this replaces the same field that the constructor fills.
     */
    public void setOwnerId(String ownerId) {
        mUserId = ownerId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("id", mUserId, true);
        return super.getParams();
    }

    @NonNull
	@Override
	public EventType getEventType() {
		return EventType.COUNT_WISH;
	}
}
