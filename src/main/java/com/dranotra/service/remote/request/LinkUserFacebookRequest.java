/*
 * Links a Facebook token to the user account and expects the updated User in a ResultEntity. The
 * token is set after construction with setToken and read back with getToken. getParams sends it
 * under the key token.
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

public class LinkUserFacebookRequest extends SsRequest<User> {
    private String mToken;

    public LinkUserFacebookRequest() {
        super("https://api.market.example/user/facebook/link", new TypeReference<ResultEntity<User>>() {}.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("token", mToken);
        return super.getParams();
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * Returns null, so this request has no event type tag.
     */
    @Nullable
    @Override
    public EventType getEventType() {
        return null;
    }
}
