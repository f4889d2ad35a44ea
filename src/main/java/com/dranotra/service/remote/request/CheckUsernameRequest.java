/*
 * Asks the username check endpoint whether a username passes the check and parses a ResultEntity
 * wrapping a Boolean. It uses the base constructor that takes no HTTP method, and reports as
 * CHECK_USERNAME.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class CheckUsernameRequest extends SsRequest<Boolean> {

    private String mUsername;

    public CheckUsernameRequest(String username) {
        super("https://api.market.example/user/username/check", new TypeReference<ResultEntity<Boolean>>(){}.getType());
        mUsername = username;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The username is put on each getParams call, before the base map is returned.
        putParam("username", mUsername);
        return super.getParams();
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.CHECK_USERNAME;
    }
}
