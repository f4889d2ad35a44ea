/*
 * PUTs a device id and an invite token to the invite-token endpoint and expects the resulting User
 * in a ResultEntity. Both values are fixed at construction and written by getParams under deviceId
 * and inviteToken. Results are tagged GET_POINT.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Map;

public class GetPointRequest extends SsRequest<User> {
    private String mUuid;
    private String mInviteCode;

    public GetPointRequest(String uuid, String inviteCode) {
        super(Request.Method.PUT, "https://api.market.example/user/inviteToken/add", new TypeReference<ResultEntity<User>>() {}.getType());

        mUuid = uuid;
        mInviteCode = inviteCode;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("deviceId", mUuid);
        putParam("inviteToken", mInviteCode);
        return super.getParams();
    }

    /**
     * Unlike most requests here, this override carries no nullness annotation.
     */
    @Override
    public EventType getEventType() {
        return EventType.GET_POINT;
    }
}
