/*
 * Looks up a User by username, parsing the reply into a User inside a ResultEntity. The username
 * is set after construction and can be read back with getUsername. getParams sends whatever the
 * field holds when the map is built, null included.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Map;

public class GetUserFromUsernameRequest extends SsRequest<User> {
    private String mUsername;

    public GetUserFromUsernameRequest() {
        super("https://api.market.example/user/username/view", new TypeReference<ResultEntity<User>>() {}.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("username", mUsername, true);
        return super.getParams();
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    /**
     * Returns null rather than an event type, so this request carries no event tag.
     */
    @Nullable
    @Override
    public EventType getEventType() {
        return null;
    }
}
