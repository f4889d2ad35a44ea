/*
 * Counts follow entries for one user, filtered by an InterestType, and parses an Integer. Both
 * values are kept from the constructor and sent when getParams runs, and the request reports as
 * COUNT_FOLLOW.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.InterestType;

import java.util.Map;

public class CountFollowRequest extends SsRequest<Integer> {

    private String mUserId;
    private InterestType mType;

    public CountFollowRequest(String userId, InterestType type) {
        super("https://api.market.example/user/follow/count", new TypeReference<ResultEntity<Integer>>(){}.getType());
        mUserId = userId;
        mType = type;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // mType must be non-null, because toString is called on it directly.
        putParam("type", mType.toString());
        // The user id goes through the three-argument putParam, while the type above uses the
        // two-argument form.
        putParam("id", mUserId, true);
        return super.getParams();
    }

    @NonNull
	@Override
	public EventType getEventType() {
		return EventType.COUNT_FOLLOW;
	}
}
