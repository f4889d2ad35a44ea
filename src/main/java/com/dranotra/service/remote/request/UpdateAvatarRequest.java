/*
 * Uploads a new avatar image by attaching the given stream as a file part of a POST to the user
 * update endpoint, and expects the updated User back. The file is attached once, in the
 * constructor. getParams adds nothing of its own, so no form fields are sent beyond those from the
 * base class.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.io.InputStream;
import java.util.Map;

/**
 * Update user avatar
 */
public class UpdateAvatarRequest extends SsRequest<User> {

    InputStream mImage;

    public UpdateAvatarRequest(InputStream stream) {
        super(Method.POST, "https://api.market.example/user/update", new TypeReference<ResultEntity<User>>() {
        }.getType());
        mImage = stream;
        // The part is named "avatar" with the filename "avatar.jpg" and the content type
        // "image/jpeg" whatever the stream holds, so callers should pass JPEG data.
        putFile("avatar", "avatar.jpg", "image/jpeg", mImage);
    }

    /**
     * This override only delegates and does not change the parameters.
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.UPDATE_AVATAR;
    }
}
