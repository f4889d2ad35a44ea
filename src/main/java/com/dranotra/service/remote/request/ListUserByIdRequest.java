/*
 * Fetches users by a set of ids passed as a single string to the constructor. getParams puts that
 * string under userIds, and the reply is parsed as a list of User with the event type LIST_USER.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.List;
import java.util.Map;

public class ListUserByIdRequest extends SsRequest<List<User>> {

    private String mUserIds;

    public ListUserByIdRequest(String userIds) {
        super(
                "https://api.storefront.example/user/list/ids",
                new TypeReference<ResultEntity<List<User>>>() {
                }.getType()
        );
        this.mUserIds = userIds;
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        // The ids string is used exactly as the caller built it; this class adds no separator or
        // formatting.
        putParam("userIds", mUserIds);
        return super.getParams();
    }

    /**
     * Shares LIST_USER with the keyword-based user list request, so listeners cannot tell the two
     * apart by event type alone.
     */
    @Override
    public EventType getEventType() {
        return EventType.LIST_USER;
    }
}
