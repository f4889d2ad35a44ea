/*
 * Posts a request to unfollow one user and expects a result wrapping a list of strings. The user
 * id is kept from construction and is only added to the form parameters when getParams runs. The
 * response is tagged with the UNFOLLOW_USER event type.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.List;
import java.util.Map;

public class UnfollowRequest extends SsRequest<List<String>> {

    private String mUserId;

    public UnfollowRequest(String userId) {
        super(Method.POST, "https://api.market.example/user/unfollow",
                new TypeReference<ResultEntity<List<String>>>() {
                }.getType());
        mUserId = userId;
    }


    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The single id goes under the plural key "ids" exactly as given, with no splitting or
        // joining. It is staged before super.getParams() runs, so the map returned includes it.
        putParam("ids", mUserId);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UNFOLLOW_USER;
    }
}
