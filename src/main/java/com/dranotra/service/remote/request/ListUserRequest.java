/*
 * Searches users by keyword. The keyword starts empty and may be set before sending, and results
 * come back as a list of User tagged LIST_USER.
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

public class ListUserRequest extends SsRequest<List<User>> {

    private String mKeyword;

    public ListUserRequest() {
        super("https://api.storefront.example/user/list",
                new TypeReference<ResultEntity<List<User>>>(){}.getType()
        );
        // With this empty default, a request whose keyword was never set sends an empty string
        // rather than null.
        mKeyword = "";
    }
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }
    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        putParam("keyword", mKeyword);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        // Same event type as the id-based user list request.
        return EventType.LIST_USER;
    }
}
